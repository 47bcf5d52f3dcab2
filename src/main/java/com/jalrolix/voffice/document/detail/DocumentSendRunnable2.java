/*
 * Runnable that shows the generic error through DialogUtils.showError on a DocumentSendActivity,
 * with code -1 and an empty message.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class DocumentSendRunnable2 implements Runnable {

    final DocumentSendActivity activity;

    DocumentSendRunnable2(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
    }
}
