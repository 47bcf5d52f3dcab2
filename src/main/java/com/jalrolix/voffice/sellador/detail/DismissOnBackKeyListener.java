/*
 * Key listener for a dialog that closes the activity's errorDialog on Back.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final SellaDorDetailItemActivity activity;

    DismissOnBackKeyListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.errorDialog.dismiss();
        }
        // Returning true for every key consumes all key events, not only Back.
        return true;
    }
}
