/*
 * Click handler for a calendar list row: it wraps its Meeting in a Bundle under the "oject" key,
 * which Calendar_Detail_ActivityNew reads back in onCreate, and starts that screen from the
 * adapter's activity in a new task.
 */
package com.jalrolix.voffice.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CalendarDetailOpenListener implements View.OnClickListener {
	final CalendarListAdapter host;
	final Meeting event;

	CalendarDetailOpenListener(CalendarListAdapter host, Meeting event) {
		this.host = host;
		this.event = event;
	}

	@Override
	public void onClick(final View v) {
		Bundle b = new Bundle();
		b.putSerializable("oject", event);
		Intent intent = new Intent(host.activity,
				Calendar_Detail_ActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(b);
		host.activity.startActivity(intent);
	}
}
