/*
 * Clears WorkPersonalFragment.dialogShowing whenever the dialog is dismissed, by a button, by
 * cancel or from code, so another one may open.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ResetFlagDismissListener implements DialogInterface.OnDismissListener {
    final WorkPersonalFragment owner;

    ResetFlagDismissListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogShowing = false;
    }
}
