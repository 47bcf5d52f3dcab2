/*
 * Runnable bound to a MergeDownloadTask. It shows the download-error toast only while the
 * downloader's hasError flag is false, then removes the downloader's fileName through VofficeUtils
 * in every case.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadCompleteTask implements Runnable {

    final MergeDownloadTask host;

    DownloadCompleteTask(MergeDownloadTask mergeDownloadTask) {
        this.host = mergeDownloadTask;
    }

    @Override
    public void run() {
        if (!host.downloader.hasError) {
            host.downloader.showToast(host.downloader.activity.getString(R.string.document_alert_error_downloadfile));
        }
        VofficeUtils.deleteVOfficeFile(host.downloader.fileName);
    }
}
