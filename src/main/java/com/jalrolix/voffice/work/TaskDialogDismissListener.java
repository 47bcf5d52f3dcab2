/*
 * Clears UnitsAssignedFragment's statusDialogShown flag each time the dialog it is registered on
 * is dismissed, whether by cancel or by an explicit dismiss.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class TaskDialogDismissListener implements DialogInterface.OnDismissListener {
    final UnitsAssignedFragment dialog;

    TaskDialogDismissListener(UnitsAssignedFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.statusDialogShown = false;
    }
}
