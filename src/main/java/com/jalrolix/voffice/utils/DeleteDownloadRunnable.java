package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

/**
 * Shows the error toast unless an error was already shown, then removes the file by its name.
 */
class DeleteDownloadRunnable implements Runnable {

    final FileMergeTask holder;

    DeleteDownloadRunnable(FileMergeTask fileMergeTask) {
        this.holder = fileMergeTask;
    }

    public void run() {
        if (!this.holder.documentDownloader.hasError) {
            this.holder.documentDownloader.showToast(this.holder.documentDownloader.activity.getString(R.string.document_alert_error_downloadfile));
        }
        VofficeUtils.deleteVOfficeFile(this.holder.documentDownloader.fileName);
    }
}
