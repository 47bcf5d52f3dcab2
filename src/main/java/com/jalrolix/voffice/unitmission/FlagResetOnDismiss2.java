package com.jalrolix.voffice.unitmission;

import android.content.DialogInterface;

/**
 * Clears dialogBusy on dismiss so the link spans of UnitsAssignedFragment can open a dialog
 * again.
 */
class FlagResetOnDismiss2 implements DialogInterface.OnDismissListener {
    final UnitsAssignedFragment fragment;

    FlagResetOnDismiss2(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.fragment.dialogBusy = false;
    }
}
