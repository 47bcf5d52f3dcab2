/*
 * Click handler that only dismisses the dialog it was given; the card-assign screen beneath it
 * stays open.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final CardAssignActivity activity;
    final Dialog dialog;

    CloseDialogClickListener(CardAssignActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
