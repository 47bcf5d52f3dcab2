/*
 * Resets the activity's isCancelled flag to false whenever the dialog it is attached to is
 * dismissed, including after a cancel.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class ItemDismissListener2 implements DialogInterface.OnDismissListener {

    final SellaDorDetailItemActivity activity;

    ItemDismissListener2(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.isCancelled = false;
    }
}
