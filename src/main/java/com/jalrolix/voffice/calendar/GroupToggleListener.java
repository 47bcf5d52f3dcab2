/*
 * Click handler for a group header. It asks the owning CalendarAdapter to toggle the group's item
 * layout, then sets the header icon from the group's expanded flag as it stands after that call.
 */
package com.jalrolix.voffice.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.voffice.flc.R;

class GroupToggleListener implements View.OnClickListener{
    final CalendarAdapter owner;
    final LinearLayout layout;
    final MeetingGroup group;
    final ImageView icon;
    GroupToggleListener(CalendarAdapter owner, LinearLayout layout, MeetingGroup group, ImageView icon){
        this.owner = owner;
        this.layout = layout;
        this.group = group;
        this.icon = icon;
    }
    @Override
    public void onClick(View v) {
        owner.toggleGroup(layout, group);
        // ic_tru_black_06 is shown when the group is expanded and ic_cong_black_03 when it is
        // collapsed.
        icon.setImageResource(group.isExpanded() ? R.drawable.ic_tru_black_06 : R.drawable.ic_cong_black_03);
    }
}
