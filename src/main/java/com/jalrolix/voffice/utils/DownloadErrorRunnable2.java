/*
 * UI-thread cleanup after FileDownloadTask3 catches a failure. It shows the download-error toast
 * unless the user cancelled, then always deletes the output file named by the downloader's
 * fileName.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorRunnable2
        implements Runnable {

    @Override
    public void run() {
        if (!task.downloader.cancelled) {
            task.downloader.showToast(task.downloader.activity.getString(R.string.document_alert_error_downloadfile));
        }
        VofficeUtils.deleteVOfficeFile(task.downloader.fileName);
    }

    final FileDownloadTask3 task;

    DownloadErrorRunnable2(FileDownloadTask3 downloadTask) {
        task = downloadTask;
    }
}
