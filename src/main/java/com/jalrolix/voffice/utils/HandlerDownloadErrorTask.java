/*
 * Shows the download-failure string as a toast through the FileDownloader2 passed in, with the
 * text resolved from its activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class HandlerDownloadErrorTask implements Runnable {
    final FileDownloader2 owner;

    HandlerDownloadErrorTask(FileDownloader2 owner) {
        this.owner = owner;
    }

    public void run() {
        FileDownloader2 fileDownloader = owner;
        fileDownloader.showToast(fileDownloader.activity.getString(R.string.error_downloadfile));
    }
}
