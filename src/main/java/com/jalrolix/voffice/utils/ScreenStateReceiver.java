/*
 * Defers opening a FileDownloader2 result while the screen is off: screen off sets suppressOpen,
 * which MergeDownloadTask.onPostExecute checks before opening. When the user unlocks with
 * suppressOpen set, the flag is cleared and, if downloadDone, the file is opened with openFile for
 * batch downloads or openOrRetry otherwise. Other actions, screen-on included, change nothing.
 */
package com.jalrolix.voffice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

    final FileDownloader2 downloader;

    ScreenStateReceiver(FileDownloader2 fileDownloader) {
        this.downloader = fileDownloader;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_OFF")) {
            this.downloader.suppressOpen = true;
        } else if (action.equals("android.intent.action.USER_PRESENT")) {
            if (this.downloader.suppressOpen) {
                this.downloader.suppressOpen = false;
                if (this.downloader.downloadDone) {
                    if (this.downloader.isBatch) {
                        this.downloader.openFile(this.downloader.downloadedFile);
                    } else {
                        this.downloader.openOrRetry(this.downloader.downloadedFile);
                    }
                }
            }
        } else {
            action.equals("android.intent.action.SCREEN_ON");
        }
    }
}
