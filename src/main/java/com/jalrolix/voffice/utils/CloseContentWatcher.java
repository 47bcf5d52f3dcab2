/*
 * Undoes the state of the FileDownloader2 it was built for: the request in the shared static
 * queue, the static isDownloading flag, the screen receiver and the file named localFileName under
 * VOfficeFiles.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancelling the download dialog stops the request in flight, marks the download as failed so no
 * error toast follows, deletes the partial file and lets background downloads resume.
 */
class CloseContentWatcher implements DialogInterface.OnCancelListener {
    final FileDownloader2 owner;

    CloseContentWatcher(FileDownloader2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // hasError is set before the request is cancelled. If DownloadResultListener.onError still
        // fires, it sees the flag and skips its toast.
        owner.hasError = true;
        FileDownloader2.requestQueue.cancel(owner.requestId);
        FileDownloader2.isDownloading = false;
        owner.unregisterScreenReceiver();
        VofficeUtils.deleteVOfficeFile(owner.localFileName);
        owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
    }
}
