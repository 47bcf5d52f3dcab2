/*
 * Holds the confirm dialog and the rating activity, so the confirm button can do both steps in one
 * tap.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms cancelling the signature: closes the dialog and sends the cancel.
 */
class RatingDialogConfirmListener implements View.OnClickListener {
    final RatingWorkActivity activity;
    final Dialog dialog;

    RatingDialogConfirmListener(RatingWorkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, before sendCancelSignedTasks starts its work.
        dialog.dismiss();
        activity.sendCancelSignedTasks();
    }
}
