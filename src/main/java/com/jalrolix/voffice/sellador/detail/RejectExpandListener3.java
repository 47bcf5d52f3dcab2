/*
 * Sets departReceivedIcon to ic_tru_black_06 only when expanded is true and groupReceivers is
 * non-empty; any other case, including an empty list while expanded, gets ic_cong_black_03.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class RejectExpandListener3 implements com.andexert.expandablelayout.library.m {
    final DocumentRejectDetailActivity activity;

    RejectExpandListener3(DocumentRejectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void a(boolean expanded) {
        if (!expanded || this.activity.groupReceivers.size() <= 0) {
            this.activity.departReceivedIcon.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            this.activity.departReceivedIcon.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
