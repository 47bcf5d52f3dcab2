/*
 * When FileDownloader2 reports a named file, this listener schedules DownloadErrorLogRunnable on
 * the UI thread with the reported message. It then broadcasts the resumedownloadbackground action.
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;

import java.io.File;

class DownloadCompleteListener
        implements NamedFileCallback {

    @Override
    public void onNamedFileReady(String message, File file) {
        // If this call is made off the UI thread, the runnable is queued, so the broadcast below
        // may go out before it runs.
        owner.activity.runOnUiThread(new DownloadErrorLogRunnable(this, message));
        Intent intent = new Intent(
                "resumedownloadbackground");
        owner.activity.sendBroadcast(intent);
    }

    final FileDownloader2 owner;

    DownloadCompleteListener(FileDownloader2 downloader) {
        owner = downloader;
    }
}
