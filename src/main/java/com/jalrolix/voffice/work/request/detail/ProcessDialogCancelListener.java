/*
 * Cancel callback for the ProcessRequestDialog loading spinner; onCancel is empty, so a cancel
 * runs no step beyond closing the spinner.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class ProcessDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ProcessRequestDialog processDialog;

    ProcessDialogCancelListener(ProcessRequestDialog request_dialog) {
        processDialog = request_dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
