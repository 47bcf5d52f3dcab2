/*
 * Close handler for a reject dialog: it finishes DocumentRejectDetailActivity, dismisses the
 * dialog and clears dialogShown so the flag no longer marks the dialog as open.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class RejectCloseListener implements View.OnClickListener {
    DocumentRejectDetailActivity activity;
    Dialog dialog;

    RejectCloseListener(DocumentRejectDetailActivity documentRejectDetailActivity, Dialog dialog) {
        activity = documentRejectDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
        activity.dialogShown = false;
    }
}
