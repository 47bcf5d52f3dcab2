/*
 * When run, toasts the download-failure string through the held FileDownloader, reading the text
 * via that downloader's activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ServiceDownloadErrorTask implements Runnable {
    final FileDownloader owner;

    ServiceDownloadErrorTask(FileDownloader owner) {
        this.owner = owner;
    }

    public void run() {
        FileDownloader fileDownloader = owner;
        fileDownloader.showToast(fileDownloader.activity.getString(R.string.error_downloadfile));
    }
}
