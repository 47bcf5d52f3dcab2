/*
 * Sets attachFollowDocIcon to ic_tru_black_06 when the argument is true and to ic_cong_black_03
 * when it is false.
 */
package com.jalrolix.voffice.sellador.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class RejectSectionExpandIconListener implements m {
    final DocumentRejectDetailActivity activity;

    RejectSectionExpandIconListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        // When attachFolowItems is empty the method returns early and the icon keeps whatever
        // drawable it already shows.
        if (activity.attachFolowItems.size() <= 0) {
            return;
        }

        if (expanded) {
            activity.attachFollowDocIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.attachFollowDocIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
