/*
 * Shows the error_downloadfile toast through the owning FileDownloader2. Toasts need a Looper
 * thread, so post this to the UI thread.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorNotifyRunnable
        implements Runnable {

    @Override
    public void run() {
        owner.showToast(owner.activity.getString(R.string.error_downloadfile));
    }

    final FileDownloader2 owner;

    DownloadErrorNotifyRunnable(FileDownloader2 downloader) {
        owner = downloader;
    }
}
