/*
 * Shows DialogUtils.showError with code -1 and an empty message, then closes the sign dialog;
 * unlike PostUpdateRunnable, it leaves the sign id, loading dialog and isProcessing alone.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class RefreshActivityRunnable implements Runnable {
    final SellaDorDetailItemActivity activity;

    RefreshActivityRunnable(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.activity);
        this.activity.dismissSignDialog();
    }
}
