/*
 * Click handler for the comment dialog's cancel button; it closes the dialog through its
 * package-visible field without submitting anything.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateCommentDialog updateDialog;

    DismissClickListener(UpdateCommentDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(View v) {
        updateDialog.dialog.dismiss();
    }
}
