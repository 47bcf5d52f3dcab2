/*
 * Runnable that FileDownloader.enqueueDownload posts with runOnUiThread when encryption fails with
 * NoSuchPaddingException; it shows the error_downloadfile toast.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ToastDownloadErrorTask implements Runnable {

    final FileDownloader downloader;

    ToastDownloadErrorTask(FileDownloader fileDownloader) {
        this.downloader = fileDownloader;
    }

    @Override
    public void run() {
        downloader.showToast(downloader.activity.getString(R.string.error_downloadfile));
    }
}
