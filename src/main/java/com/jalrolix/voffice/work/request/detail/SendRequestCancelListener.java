/*
 * Cancel callback for the SendRequestDialog loading spinner; onCancel is empty, so a cancel runs
 * no step beyond closing the spinner.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class SendRequestCancelListener implements android.content.DialogInterface.OnCancelListener {
    final SendRequestDialog sendDialog;

    SendRequestCancelListener(SendRequestDialog dialog) {
        sendDialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
