package com.jalrolix.voffice.unitmission;

import android.content.DialogInterface;

/**
 * Clears dialogBusy on dismiss so the dialog can be reopened.
 */
class FlagResetOnDismiss3 implements DialogInterface.OnDismissListener {
    final UnitMissionFragment fragment;

    FlagResetOnDismiss3(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.fragment.dialogBusy = false;
    }
}
