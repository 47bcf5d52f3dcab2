/*
 * Dismisses the Dialog given at construction when its view is clicked. That dialog, not any dialog
 * held by the RatingWorkActivity, is the one closed.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

class RatingDialogCloseListener implements View.OnClickListener {
    final RatingWorkActivity activity;
    final Dialog dialog;

    RatingDialogCloseListener(RatingWorkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
