/*
 * Clears the owning fragment's filterShown flag whenever its dialog is dismissed, whether by
 * button, back key or outside touch.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class DismissFlagListener
        implements DialogInterface.OnDismissListener {
    final CardAssignFragment owner;

    DismissFlagListener(CardAssignFragment owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.filterShown = false;
    }

}
