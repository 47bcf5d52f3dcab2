/*
 * Key listener that consumes every key on the owner's dialog. Only back (key code 4) has an
 * effect, dismissing loadingDialog, so every other key does nothing.
 */
package com.sellador.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SignDialogKeyListener implements DialogInterface.OnKeyListener {
    final SignListFragment3 owner;

    SignDialogKeyListener(SignListFragment3 owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return true;
        }
        this.owner.loadingDialog.dismiss();
        return true;
    }
}
