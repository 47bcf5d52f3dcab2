/*
 * Shows an error through DialogUtils.showError with code -1 on the reject screen's activity, then
 * dismisses the progress dialog.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class RejectRefreshTask implements Runnable {
    final DocumentRejectDetailActivity activity;

    RejectRefreshTask(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.activity.activity);
        DialogUtils.dismissProgress();
    }
}
