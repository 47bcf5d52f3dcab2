/*
 * Runnable that shows the download-error toast through its FileDownloader2, resolving the message
 * via that downloader's activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorHandler2 implements Runnable {

    final FileDownloader2 target;

    DownloadErrorHandler2(FileDownloader2 fileDownloader) {
        target = fileDownloader;
    }

    @Override
    public void run() {
        target.showToast(target.activity.getString(R.string.error_downloadfile));
    }
}
