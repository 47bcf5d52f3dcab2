/*
 * Closes a dialog, then resets DocumentDetailActivity's file comment draft at a stored position.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class DialogActionClickListener2 implements View.OnClickListener {

    final DocumentDetailActivity activity;
    final Dialog dialog;
    final int position;

    DialogActionClickListener2(DocumentDetailActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The position is fixed when the listener is built, so each row needs its own instance.
        activity.resetFileCommentDraft(position);

    }
}
