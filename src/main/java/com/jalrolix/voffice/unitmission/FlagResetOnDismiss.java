package com.jalrolix.voffice.unitmission;

import android.content.DialogInterface;

/**
 * Clears dialogBusy when the dialog closes, so the unit or status link spans can open a dialog
 * again.
 */
class FlagResetOnDismiss implements DialogInterface.OnDismissListener {
    final UnitMissionFragment fragment;

    FlagResetOnDismiss(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.fragment.dialogBusy = false;
    }
}
