/*
 * Opens the meeting detail screen for one meeting and passes the meeting as a Serializable extra
 * under the key "oject"; the detail activity must read that same key.
 */
package com.jalrolix.voffice.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
    final MeetingGroupAdapter parent;
    final Meeting meeting;

    OpenDetailClickListener(MeetingGroupAdapter parent, Meeting meeting) {
        this.parent = parent;
        this.meeting = meeting;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("oject", meeting);
        Intent detail = new Intent(parent.activity, Calendar_Detail_ActivityNew.class);
        detail.putExtras(bundle);
        // The adapter's activity is used both as the intent context and to start the detail
        // screen.
        parent.activity.startActivity(detail);
    }
}
