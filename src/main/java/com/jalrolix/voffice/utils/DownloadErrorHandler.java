/*
 * Error callback for FileDownloadTask: for any error code it queues a DownloadErrorRunnable on the
 * activity's UI thread, then broadcasts the resumedownloadbackground intent; the code itself is
 * passed on, not checked here.
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;

import java.io.File;

class DownloadErrorHandler implements NamedFileCallback {

    final FileDownloadTask controller;

    DownloadErrorHandler(FileDownloadTask resumeDownloadController) {
        this.controller = resumeDownloadController;
    }

    @Override
    public void onNamedFileReady(String errorCode, File file) {
        this.controller.activity.runOnUiThread(new DownloadErrorRunnable(this, errorCode));
        this.controller.activity.sendBroadcast(new Intent("resumedownloadbackground"));
    }
}
