/*
 * Runs on the UI thread after a download error: shows the download-error toast unless the
 * controller's downloadFailed flag is set, then deletes the local file by its name, so a null
 * localFile skips deletion.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorRunnable implements Runnable {
    final DownloadErrorHandler owner;

    final String errorCode;

    DownloadErrorRunnable(DownloadErrorHandler owner, String code) {
        this.owner = owner;
        errorCode = code;
    }

    public void run() {
        if (!this.owner.controller.downloadFailed) {
            this.owner.controller.showToast(this.owner.controller.activity.getString(R.string.document_alert_error_downloadfile));
        }
        if (this.owner.controller.localFile != null) {
            VofficeUtils.deleteVOfficeFile(this.owner.controller.localFile.getName());
        }
    }
}
