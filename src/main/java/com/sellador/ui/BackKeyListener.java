/*
 * Closes the fragment's loading dialog on Back and returns true for every key, so the dialog
 * itself never handles any key.
 */
package com.sellador.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SellaDorFragment3 fragment;

    BackKeyListener(SellaDorFragment3 sellaDorFragment3) {
        fragment = sellaDorFragment3;

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.loadingDialog.dismiss();
        }
        return true;
    }
}
