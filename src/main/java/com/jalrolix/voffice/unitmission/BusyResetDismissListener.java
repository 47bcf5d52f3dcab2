package com.jalrolix.voffice.unitmission;

import android.content.DialogInterface;

/**
 * Clears the owner's dialogBusy flag whenever the dialog is dismissed.
 */
class BusyResetDismissListener implements DialogInterface.OnDismissListener {

    final UnitsAssignedFragment owner;

    BusyResetDismissListener(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.dialogBusy = false;
    }
}
