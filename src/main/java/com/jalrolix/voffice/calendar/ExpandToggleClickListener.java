/*
 * Handles a click on a meeting group header: it asks the adapter to expand or collapse the group's
 * layout, then updates the arrow icon to match.
 */
package com.jalrolix.voffice.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.voffice.flc.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final MeetingGroupAdapter parent;
    final LinearLayout layout;
    final MeetingGroup item;
    final ImageView icon;

    ExpandToggleClickListener(MeetingGroupAdapter parent, LinearLayout layout, MeetingGroup item, ImageView icon) {
        this.parent = parent;
        this.layout = layout;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // Toggle runs first, so isExpanded below already reflects the new state when the icon is
        // chosen.
        parent.toggleGroup(layout, item);
        if (item.isExpanded()) {
            icon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            icon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
