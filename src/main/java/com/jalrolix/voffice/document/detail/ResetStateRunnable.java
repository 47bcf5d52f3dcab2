/*
 * Shows the generic error with code -1 and an empty message on the detail activity, then dismisses
 * the progress dialog.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetStateRunnable implements Runnable {

    final DocumentDetailActivity activity;

    ResetStateRunnable(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity.activity);
        DialogUtils.dismissProgress();
    }
}
