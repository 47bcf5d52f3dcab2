/*
 * Shows the download-error toast through the merge task's downloader unless its hasError flag is
 * set, then deletes the file named by the downloader's fileName in every case.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DeleteDownloadRunnable implements Runnable {

    final FileMergeTask task;

    DeleteDownloadRunnable(FileMergeTask fileMergeTask) {
        this.task = fileMergeTask;
    }

    public void run() {
        if (!this.task.downloader.hasError) {
            this.task.downloader.showToast(this.task.downloader.activity.getString(R.string.document_alert_error_downloadfile));
        }
        VofficeUtils.deleteVOfficeFile(this.task.downloader.fileName);
    }
}
