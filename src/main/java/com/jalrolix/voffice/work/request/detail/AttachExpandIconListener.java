/*
 * Sets NewRequestActivity's processIcon drawable from the boolean passed to a and from whether
 * processList has entries.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.flc.R;

class AttachExpandIconListener implements com.andexert.expandablelayout.library.m {
    final NewRequestActivity activity;

    AttachExpandIconListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // ic_tru_black_06 needs both a true flag and a non-empty processList; an empty list keeps
        // ic_cong_black_03 even when the flag is true.
        if (isExpanded && activity.processList.size() > 0) {
            activity.processIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.processIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
