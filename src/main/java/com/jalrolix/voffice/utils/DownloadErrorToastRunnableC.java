/*
 * Shows the error_downloadfile toast via the downloader behind the given DownloadFileTask. Run it
 * with runOnUiThread, since toasts need a Looper thread.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorToastRunnableC
        implements Runnable {

    @Override
    public void run() {
        owner.owner.showToast(owner.owner.activity.getString(R.string.error_downloadfile));
    }

    final DownloadFileTask owner;

    DownloadErrorToastRunnableC(DownloadFileTask task) {
        owner = task;
    }
}
