/*
 * Hides the keyboard through the owning activity whenever the dialog it is attached to is
 * dismissed, whatever closed it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final SellaDorDetailItemActivity activity;

    DismissListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.hideKeyboard();
    }
}
