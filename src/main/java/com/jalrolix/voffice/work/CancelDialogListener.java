/*
 * Cancel callback bound to a DepartTransferDialog; it keeps the dialog reference but does nothing
 * on cancel, so cancelling only closes the dialog.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final DepartTransferDialog panel;

    CancelDialogListener(DepartTransferDialog departTransferDialog) {
        this.panel = departTransferDialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
