/*
 * Removes per-day entries from VofficeUtils.prefs on a background thread, one pair of keys for
 * each day index of the month chosen below.
 */
package com.jalrolix.voffice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalrolix.voffice.flc.R;

import java.util.Calendar;

final class CacheCleanupTask extends AsyncTask<Void, Void, Void> {

	final Context context;

	CacheCleanupTask(Context ctx) {
		context = ctx;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based.
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentYear = calendar.get(Calendar.YEAR);

		calendar.set(Calendar.YEAR, currentYear);
		// Calendar is lenient by default, so month -1 in January rolls back to December of the
		// year before. The day of month is kept, so on a day the earlier month lacks, such as the
		// 30th, the date rolls forward and getActualMaximum reports that later month's length.
		calendar.set(Calendar.MONTH, currentMonth - 1);
		// The loop covers indexes 0 to the last-month length minus 1, so the last day is never
		// removed.
		for (int index = 0; index < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); index++) {
			try {
				SharedPreferences.Editor editor = VofficeUtils.prefs.edit();
				// The month part is currentMonth - 2 of the 0-based month; e.g. in March (2) it
				// appends 0, so index 5 gives the prefix followed by 50.
				editor.remove(
						context.getString(R.string.wifi_text)
								+ index
								+ (currentMonth - 2));
				editor.remove(
						context.getString(R.string.not_wifi_text)
								+ index);
				editor.commit();
			} catch (Exception e) {
				// Each day has its own editor, commit and catch, so a failure on one day is
				// printed and the loop goes on.
				e.printStackTrace();
			}
		}
		
		return null;
	}
}
