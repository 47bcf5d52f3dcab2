/*
 * Shows the download-failure string as a toast via the owner of the held DownloadFileTask, using
 * that owner's activity to load the text.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ActivityDownloadErrorTask implements Runnable {
    final DownloadFileTask task;

    ActivityDownloadErrorTask(DownloadFileTask task) {
        this.task = task;
    }

    public void run() {
        FileDownloadTask fileDownloadTask = task.owner;
        fileDownloadTask.showToast(fileDownloadTask.activity.getString(R.string.error_downloadfile));
    }
}
