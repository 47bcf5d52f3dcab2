/*
 * When the dialog this listener is attached to is dismissed, it clears WorkPersonalFragment2's
 * dialogShowing flag so another dialog can be opened.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ResetFlagOnDismissListener2 implements DialogInterface.OnDismissListener {
    final WorkPersonalFragment2 owner;

    ResetFlagOnDismissListener2(WorkPersonalFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogShowing = false;
    }
}
