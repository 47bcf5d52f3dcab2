/*
 * When the dialog this listener is attached to is dismissed, it clears WorkPersonalFragment's
 * dialogShowing flag so another dialog can be opened.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ResetFlagOnDismissListener implements DialogInterface.OnDismissListener {
    final WorkPersonalFragment owner;

    ResetFlagOnDismissListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogShowing = false;
    }
}
