/*
 * Click handler that cancels the owning FileDownloadTask's dialog; cancel, unlike dismiss, also
 * fires the dialog's cancel listener.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    final FileDownloadTask owner;

    CancelDialogClickListener(FileDownloadTask fileDownloadTask) {
        this.owner = fileDownloadTask;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.cancel();
    }
}
