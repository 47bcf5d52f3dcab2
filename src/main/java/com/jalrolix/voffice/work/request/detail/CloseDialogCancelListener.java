/*
 * Cancel listener that CloseRequestDialog.showProgress attaches to its progress spinner; onCancel
 * does no work, so backing out only closes the spinner.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class CloseDialogCancelListener implements DialogInterface.OnCancelListener {
    final CloseRequestDialog closeRequestDialog;

    CloseDialogCancelListener(CloseRequestDialog closeRequestDialog) {
        this.closeRequestDialog = closeRequestDialog;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
