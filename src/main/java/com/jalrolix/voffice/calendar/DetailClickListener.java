/*
 * Opens Calendar_Detail_ActivityNew for one meeting, passing the Meeting as a Serializable extra
 * under the key "oject" and using the owning CalendarAdapter's activity to start it.
 */
package com.jalrolix.voffice.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final Meeting meeting;
    DetailClickListener(CalendarAdapter owner, Meeting meeting){
        this.owner = owner;
        this.meeting = meeting;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("oject", meeting);
        Intent intent = new Intent(owner.activity, Calendar_Detail_ActivityNew.class);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
