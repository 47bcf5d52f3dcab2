/*
 * Runnable that first shows an error via DialogUtils.showError with code -1, then calls the
 * activity's dismissSignDialog.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class ReviewRunnableAlt implements Runnable {
    SellaDorDetailItemActivity activity;

    ReviewRunnableAlt(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.dismissSignDialog();
    }
}
