package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. The activity reference is held but not used here.
 */
class DialogDismissListener implements View.OnClickListener {
    final DocumentSendActivity activity;
    final Dialog dialog;

    DialogDismissListener(DocumentSendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
