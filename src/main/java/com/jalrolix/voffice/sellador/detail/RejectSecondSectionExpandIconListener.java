/*
 * Switches rejectListIcon between two drawables according to the boolean argument: ic_tru_black_06
 * when it is true and ic_cong_black_03 when it is false.
 */
package com.jalrolix.voffice.sellador.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class RejectSecondSectionExpandIconListener implements m {
    final DocumentRejectDetailActivity activity;

    RejectSecondSectionExpandIconListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        // With no reject items the icon stays unchanged in both cases, so an empty list never
        // changes the arrow.
        if (activity.rejectItems.size() <= 0) {
            return;
        }

        if (expanded) {
            activity.rejectListIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.rejectListIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
