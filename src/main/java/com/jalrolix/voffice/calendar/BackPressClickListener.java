/*
 * Turns any click into a back press on the activity of the CalendarFragment that owns the
 * listener.
 */
package com.jalrolix.voffice.calendar;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final CalendarFragment host;

    BackPressClickListener(CalendarFragment host) { this.host = host; }

    @Override
    public void onClick(View view) {
        host.activity.onBackPressed();
    }
}
