/*
 * When run, performs the full reset sequence: an error is shown through DialogUtils with -1 and an
 * empty string, the sign dialog is dismissed, the stored sign id is cleared, the loading dialog is
 * closed and isProcessing is set to false.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class SignItemRefreshRunnable implements Runnable {
    final SellaDorDetailItemActivity activity;

    SignItemRefreshRunnable(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);

        activity.dismissSignDialog();

        VofficeUtils.clearSignId(activity);

        // loadingDialog may be null; when present, setKeepOpen(true) is applied after the dismiss.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog.setKeepOpen(true);
        }

        // isProcessing is cleared last, after every dialog has been closed.
        activity.isProcessing = false;
    }
}
