/*
 * When run, shows an error through DialogUtils.showError with -1 and an empty string, then
 * dismisses the sign dialog; no other activity state is touched.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class SignItemRefreshOnlyRunnable implements Runnable {
    final SellaDorDetailItemActivity activity;

    SignItemRefreshOnlyRunnable(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);

        activity.dismissSignDialog();
    }
}
