/*
 * Per-request transfer callbacks that keep DownloadQueueManager advancing: both completion and
 * failure trigger downloadNext unless the manager is finished.
 */
package com.jalrolix.voffice.downloadbackground;

import com.transfer.core.TransferListener;

class FileDownloadListener implements TransferListener {
    final DownloadQueueManager owner;

    FileDownloadListener(DownloadQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(int id) {
        if (!owner.finished) owner.downloadNext();
    }

    @Override
    public void onProgress(int id, long progress, long total, int bytesWritten) {
        // Records only the first progress time; later events leave startTime unchanged.
        if (owner.startTime == 0) owner.startTime = System.currentTimeMillis();
    }

    @Override
    public void onError(int id, int errorCode, String errorMessage) {
        if (!owner.finished) {
            // downloadNext runs before index is incremented, so its scan starts at the failed
            // item.
            owner.downloadNext();
            owner.index++;
        }
    }

    @Override
    public void onStarted(String filePath) {
    }
}
