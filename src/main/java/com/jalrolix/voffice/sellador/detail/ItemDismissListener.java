/*
 * When its dialog is dismissed, passes SellaDorDetailItemActivity to
 * VofficeUtils.scheduleDelayedTask, which decides what runs after the delay.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class ItemDismissListener implements DialogInterface.OnDismissListener {
    final SellaDorDetailItemActivity activity;

    ItemDismissListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        VofficeUtils.scheduleDelayedTask(this.activity);
    }
}
