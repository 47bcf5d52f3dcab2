package com.jalrolix.voffice.workpersonal.createoredit;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and resets the form so the activity stays open for new input.
 */
class DismissAndSaveListener implements View.OnClickListener {

    final CreateOrEditWorkActivity activity;
    final Dialog dialog;

    DismissAndSaveListener(CreateOrEditWorkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.resetForm();
    }
}
