/*
 * Confirm handler that, once timerDone is set, dismisses the dialog, clears dialogShown and calls
 * loadTextDetail with activity.textId.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class RejectConfirmListener implements View.OnClickListener {
    DocumentRejectDetailActivity activity;
    Dialog dialog;

    RejectConfirmListener(DocumentRejectDetailActivity documentRejectDetailActivity, Dialog dialog) {
        activity = documentRejectDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // timerDone is set true by RejectRunnable; clicks before then leave the dialog open.
        if (activity.timerDone) {
            dialog.dismiss();
            activity.dialogShown = false;
            activity.loadTextDetail(activity.textId);
        }

    }
}
