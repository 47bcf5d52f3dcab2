/*
 * When run, shows an error through DialogUtils.showError with code -1, an empty message and the
 * send activity as the host.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class RefreshRunnable implements Runnable {
    final DocumentSendActivity activity;
    RefreshRunnable(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
    }
}
