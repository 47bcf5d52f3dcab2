/*
 * Dialog key listener that closes the owning BaseDialogController when the back key arrives.
 */
package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener4 implements DialogInterface.OnKeyListener {

    final BaseDialogController owner;

    BackKeyListener4(BaseDialogController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.close();
        }

        // Returns true for every key code, so the dialog consumes all keys, not just back.
        return true;
    }
}
