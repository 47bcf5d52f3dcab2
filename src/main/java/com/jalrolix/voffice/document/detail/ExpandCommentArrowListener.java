/*
 * Sets iconThree to ic_tru_black_06 only when isExpaned is true and receiverItems has entries, and
 * to ic_cong_black_03 otherwise, so an empty list keeps the second icon even when expanded.
 */
package com.jalrolix.voffice.document.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandCommentArrowListener implements m {
    final DocumentDetailActivity activity;

    ExpandCommentArrowListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void a(boolean isExpaned) {
        if (isExpaned && this.activity.receiverItems.size() > 0) {
            this.activity.iconThree.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.activity.iconThree.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
