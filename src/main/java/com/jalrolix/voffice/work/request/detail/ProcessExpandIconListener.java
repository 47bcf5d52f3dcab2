/*
 * Sets NewRequestActivity's detailIcon drawable from the boolean passed to a and from whether
 * detailList has entries.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.flc.R;

class ProcessExpandIconListener implements com.andexert.expandablelayout.library.m {
    final NewRequestActivity activity;

    ProcessExpandIconListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // ic_tru_black_06 needs both a true flag and a non-empty detailList; an empty list keeps
        // ic_cong_black_03 even when the flag is true.
        if (isExpanded && activity.detailList.size() > 0) {
            activity.detailIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.detailIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
