/*
 * Broadcast receiver that closes the PDF viewer activity when its stored signId matches the sign
 * info's full name, ignoring case.
 */
package com.jalrolix.voffice.pdfview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	final ViewPDFActivity activity;

	FinishReceiver(ViewPDFActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without sign info the broadcast is ignored.
		if (activity.signInfo != null) {
			if (activity.signId.equalsIgnoreCase(activity.signInfo
					.getFullName()))
				activity.finish();
		}
	}

}
