/*
 * Key listener for the logout dialog: a back key event closes it through LogoutDialog, and every
 * key event is consumed.
 */
package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            LogoutDialog.dismissLogout();
        }

        return true;
    }
}
