/*
 * Cancel listener for a SignListFragment3 dialog. It keeps its owner but takes no action on
 * cancel.
 */
package com.sellador.ui;

import android.content.DialogInterface;

class SignDialogCancelListener implements DialogInterface.OnCancelListener {
    final SignListFragment3 owner;

    SignDialogCancelListener(SignListFragment3 owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
    }
}
