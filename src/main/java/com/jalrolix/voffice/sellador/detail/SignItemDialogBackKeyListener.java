/*
 * Key handler that closes the dialog sending the event when the back key arrives; the stored
 * activity is not used.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SignItemDialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SellaDorDetailItemActivity activity;

    SignItemDialogBackKeyListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // True is returned for every key code, so the dialog treats all keys as consumed, not only
        // the back key.
        return true;
    }
}
