/*
 * Updates DocumentRejectDetailActivity's recipient icon when its expandable layout opens or
 * closes.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class RejectExpandListener implements com.andexert.expandablelayout.library.m {
    final DocumentRejectDetailActivity activity;

    RejectExpandListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expand) {
        // The expanded drawable needs both an expand event and at least one recipient. Every other
        // case, including expanding an empty list, shows the collapsed drawable.
        if (expand && this.activity.recipientItems.size() > 0) {
            this.activity.userReceivedIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.activity.userReceivedIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
