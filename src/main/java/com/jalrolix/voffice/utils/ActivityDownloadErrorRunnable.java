/*
 * Runnable that takes the owner of the given DownloadFileTask and has it toast the
 * error_downloadfile string, loaded through that owner's activity.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ActivityDownloadErrorRunnable implements Runnable {
    final DownloadFileTask task;

    ActivityDownloadErrorRunnable(DownloadFileTask task) {
        this.task = task;
    }

    public void run() {
        FileDownloadTask fileDownloadTask = task.owner;
        fileDownloadTask.showToast(fileDownloadTask.activity.getString(R.string.error_downloadfile));
    }
}
