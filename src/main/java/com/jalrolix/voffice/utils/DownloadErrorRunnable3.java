/*
 * Runnable that shows the download-error toast through the owner of its DownloadFileTask,
 * resolving the text via the owner's activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorRunnable3 implements Runnable {

    final DownloadFileTask target;

    DownloadErrorRunnable3(DownloadFileTask task) {
        target = task;
    }

    @Override
    public void run() {
        target.owner.showToast(target.owner.activity.getString(R.string.error_downloadfile));
    }
}
