/*
 * Dismisses the dialog given at construction when key code 4 arrives, which Android defines as
 * KEYCODE_BACK.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    BackKeyDismissListener(SellaDorDetailItemActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4 && this.dialog != null) {
            this.dialog.dismiss();
        }
        // Returning true consumes every key, Back or not, so the dialog's own key handling never
        // runs; a null dialog makes Back do nothing.
        return true;
    }
}
