/*
 * Runnable that reports an error through DialogUtils.showError with code -1, then calls
 * dismissSignDialog on the held activity.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class ReviewRunnable implements Runnable {
    SellaDorDetailItemActivity activity;

    ReviewRunnable(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.dismissSignDialog();
    }
}
