/*
 * Shows DialogUtils.showError with code -1 on the activity's inner activity field, then closes the
 * progress dialog through the static DialogUtils.dismissProgress.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class ReloadRunnable implements Runnable {
    final SellaDorDetailItemActivity activity;

    ReloadRunnable(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.activity.activity);
        DialogUtils.dismissProgress();
    }
}
