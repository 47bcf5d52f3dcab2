/*
 * Click handler that dismisses the Dialog passed to its constructor; dismissing also fires any
 * dismiss listener set on that dialog.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final NewRequestActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(NewRequestActivity request_activity, Dialog help_dialog) {
        activity = request_activity;
        dialog = help_dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
