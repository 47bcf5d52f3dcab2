/*
 * The dialog is dismissed before requestSignText is called on the activity, so the sending step
 * runs with the dialog already closed.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

/**
 * OK button of the vote dialog: closes it and sends the vote with the chosen option and comment.
 */
class CommentSubmitClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    CommentSubmitClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentDialog.dismiss();
        activity.requestSignText();
    }
}
