/*
 * Runnable that shows the shared error dialog on the send activity, passing code -1 and an empty
 * message string.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class DocumentSendRunnable implements Runnable {
    final DocumentSendActivity activity;

    DocumentSendRunnable(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
    }
}
