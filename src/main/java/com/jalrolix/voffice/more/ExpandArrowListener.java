/*
 * When called with opened true or false, sets the attachment state icon to one of two drawables,
 * and does nothing while the activity has no attach items.
 */
package com.jalrolix.voffice.more;

import com.jalrolix.voffice.flc.R;

class ExpandArrowListener implements com.andexert.expandablelayout.library.m {
    final StatistisDocDetail_Activity activity;

    ExpandArrowListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean opened) {
        if (activity.attachItems.size() <= 0)
            return;
        if (opened)
            activity.attachStateIcon.setImageResource(R.drawable.ic_tru_black_06);
        else
            activity.attachStateIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
