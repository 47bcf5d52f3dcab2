/*
 * Confirm handler for a dialog: on click it asks NewRequestActivity to delete the request id
 * captured at construction, then dismisses the dialog.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.view.View;

class NewRequestConfirmClickListener implements View.OnClickListener {
    final NewRequestActivity activity;
    final String requestId;
    final Dialog dialog;

    NewRequestConfirmClickListener(NewRequestActivity request_activity, String request_id, Dialog help_dialog) {
        activity = request_activity;
        requestId = request_id;
        dialog = help_dialog;
    }

    @Override
    public void onClick(View v) {
        // deleteRequest returns before dismiss runs, so any dismiss listener fires only after it.
        activity.deleteRequest(requestId);
        dialog.dismiss();
    }
}
