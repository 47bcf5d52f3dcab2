/*
 * Runnable that makes the given FileDownloader show the error_downloadfile message as a toast,
 * loading the text through its activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ServiceDownloadErrorRunnable implements Runnable {
    final FileDownloader owner;

    ServiceDownloadErrorRunnable(FileDownloader owner) {
        this.owner = owner;
    }

    public void run() {
        FileDownloader fileDownloader = owner;
        fileDownloader.showToast(fileDownloader.activity.getString(R.string.error_downloadfile));
    }
}
