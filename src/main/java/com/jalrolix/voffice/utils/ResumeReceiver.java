/*
 * Tracks screen state for a FileDownloadTask: screen off sets isPaused, and when the user unlocks
 * while paused the flag is cleared and, if the download has finished, the local file is opened
 * then. Screen-on and any other action change nothing.
 */
package com.jalrolix.voffice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResumeReceiver extends BroadcastReceiver {

    final FileDownloadTask controller;

    ResumeReceiver(FileDownloadTask resumeDownloadController) {
        this.controller = resumeDownloadController;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_OFF")) {
            this.controller.isPaused = true;
        } else if (action.equals("android.intent.action.USER_PRESENT")) {
            if (this.controller.isPaused) {
                this.controller.isPaused = false;
                if (this.controller.finished) {
                    this.controller.openDownloadedFile(this.controller.localFile);
                }
            }
        } else {
            action.equals("android.intent.action.SCREEN_ON");
        }
    }
}
