/*
 * Recovers the screen after a failure: it shows the generic error dialog, closes the sign dialog,
 * clears the stored sign id and dismisses the loading dialog if one exists. It then clears
 * isProcessing so that another attempt can start.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class ItemRefreshRunnable implements Runnable {

    final SellaDorDetailItemActivity activity;

    ItemRefreshRunnable(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.dismissSignDialog();
        VofficeUtils.clearSignId(activity);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog.setKeepOpen(true);
        }
        activity.isProcessing = false;
    }
}
