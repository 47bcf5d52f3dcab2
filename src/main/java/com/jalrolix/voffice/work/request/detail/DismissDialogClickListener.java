/*
 * Click handler for a dialog button that closes the dialog and nothing else, leaving the screen
 * beneath it open.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final NewRequestActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(NewRequestActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
