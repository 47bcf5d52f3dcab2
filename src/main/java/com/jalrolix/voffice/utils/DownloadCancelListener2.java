/*
 * Runs when the download dialog is cancelled. It dismisses the dialog and cancels every queued
 * request whose id the FileDownloader recorded. It then clears the static running flag, marks the
 * downloader cancelled and deletes the output file by its name.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

class DownloadCancelListener2
        implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        for (int i = 0; i < downloader.downloadIds.size(); i++) {
            FileDownloader.requestQueue.cancel((Integer) downloader.downloadIds.get(i));
        }
        FileDownloader.isRunning = false;
        // FileDownloadTask3 and DownloadErrorRunnable2 read cancelled to skip the error toast
        // after a user cancel.
        downloader.cancelled = true;
        VofficeUtils.deleteVOfficeFile(downloader.fileName);
    }

    final FileDownloader downloader;

    DownloadCancelListener2(FileDownloader fileDownloader) {
        downloader = fileDownloader;
    }
}
