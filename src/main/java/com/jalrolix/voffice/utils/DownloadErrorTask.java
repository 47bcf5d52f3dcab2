/*
 * Runnable that resolves the download-error string through the task owner's activity and shows it
 * as a toast via that owner.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorTask implements Runnable {

    final DownloadFileTask target;

    DownloadErrorTask(DownloadFileTask task) {
        target = task;
    }

    @Override
    public void run() {
        target.owner.showToast(target.owner.activity.getString(R.string.error_downloadfile));
    }
}
