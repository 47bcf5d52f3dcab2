/*
 * Sets rejectArrowIcon to ic_tru_black_06 when the argument is true and ic_cong_black_03 when it
 * is false, with no check on any list.
 */
package com.jalrolix.voffice.sellador.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class RejectThirdSectionExpandIconListener implements m {
    final DocumentRejectDetailActivity activity;

    RejectThirdSectionExpandIconListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        // The icon follows the argument even when the section has nothing to show.
        if (expanded) {
            activity.rejectArrowIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.rejectArrowIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
