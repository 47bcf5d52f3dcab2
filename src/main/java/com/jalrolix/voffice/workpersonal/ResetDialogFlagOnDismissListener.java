/*
 * When the dialog this listener is attached to is dismissed, it clears CardAssignFragment's
 * filterShown flag so the dialog can be shown again.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ResetDialogFlagOnDismissListener implements DialogInterface.OnDismissListener {
    final CardAssignFragment owner;

    ResetDialogFlagOnDismissListener(CardAssignFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.filterShown = false;
    }
}
