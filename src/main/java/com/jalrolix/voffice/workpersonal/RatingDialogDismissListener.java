/*
 * Click listener that closes the specific Dialog passed in with the RatingWorkActivity, so one
 * instance serves one dialog.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

class RatingDialogDismissListener implements View.OnClickListener {
    final RatingWorkActivity activity;
    final Dialog dialog;

    RatingDialogDismissListener(RatingWorkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
