/*
 * Runnable that shows the error_downloadfile message as a toast through a FileDownloader2, reading
 * the text from its activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class HostDownloadErrorTask implements Runnable {

    final FileDownloader2 host;

    HostDownloadErrorTask(FileDownloader2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.showToast(host.activity.getString(R.string.error_downloadfile));
    }
}
