/*
 * OK-button handler for the send activity's confirm dialog: it dismisses the dialog and finishes
 * the activity. Only when sendPending is set does it also report choice 1, with the send-success
 * text, through the static activityBridge.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class SendDialogOkListener implements View.OnClickListener {
    final DocumentSendActivity activity;

    SendDialogOkListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.finish();
        if (activity.sendPending) {
            DocumentSendActivity.activityBridge.onChoiceMade(1,
                    activity.getResources().getString(R.string.textsend_alert_sucsess),
                    true,
                    false);
        }
    }
}
