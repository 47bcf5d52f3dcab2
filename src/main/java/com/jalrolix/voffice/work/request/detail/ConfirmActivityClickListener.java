/*
 * Click handler that runs the request screen's onConfirm step and then dismisses the dialog
 * holding the button, so the confirm work starts before the dialog closes.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.view.View;

class ConfirmActivityClickListener implements View.OnClickListener {
    final NewRequestActivity activity;
    final Dialog dialog;

    ConfirmActivityClickListener(NewRequestActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
        dialog.dismiss();
    }
}
