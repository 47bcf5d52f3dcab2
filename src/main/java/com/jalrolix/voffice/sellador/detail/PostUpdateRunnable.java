/*
 * Shows DialogUtils.showError with code -1 and an empty message. It then closes the sign dialog,
 * clears the stored sign id, closes the loading dialog and resets isProcessing.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class PostUpdateRunnable implements Runnable {
    final SellaDorDetailItemActivity activity;

    PostUpdateRunnable(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.activity);
        this.activity.dismissSignDialog();
        VofficeUtils.clearSignId(this.activity);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            // setKeepOpen(true) runs after dismiss; isProcessing is reset last, after the dialogs
            // are handled.
            this.activity.loadingDialog.setKeepOpen(true);
        }
        this.activity.isProcessing = false;
    }
}
