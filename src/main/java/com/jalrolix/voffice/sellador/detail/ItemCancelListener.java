/*
 * Resets the activity's isCancelled flag to false when the dialog it is attached to is cancelled.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnCancelListener {

    final SellaDorDetailItemActivity activity;

    ItemCancelListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.isCancelled = false;
    }
}
