/*
 * Swaps DetailVote's attachment-state icon when its expandable layout reports expand or collapse,
 * using one drawable for expanded and another for collapsed.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class AttachExpandListener implements com.andexert.expandablelayout.library.m {
    final DetailVote activity;

    AttachExpandListener(DetailVote vote) {
        this.activity = vote;
    }

    @Override
    public void a(boolean expand) {
        // With no document items, the icon is left as it is.
        if (this.activity.documentItems.size() <= 0) {
            return;
        }
        if (expand) {
            this.activity.attachStateIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.activity.attachStateIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
