/*
 * Clears UnitsAssignedFragment's isUnitDialogShowing flag when the units dialog is dismissed, so
 * MissionDialogSpan can open it again.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class MissionDialogDismissListener implements DialogInterface.OnDismissListener {

    final UnitsAssignedFragment owner;

    MissionDialogDismissListener(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        owner.isUnitDialogShowing = false;
    }
}
