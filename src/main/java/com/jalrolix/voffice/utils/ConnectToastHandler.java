/*
 * Shows a long toast with the connection alert string, using the download task's context, whenever
 * a message with what equal to 1 reaches this handler; any other message only passes to the base
 * handler.
 */
package com.jalrolix.voffice.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class ConnectToastHandler extends Handler {

    final ApkDownloadTask task;

    ConnectToastHandler(ApkDownloadTask apkDownloadTask) {
        this.task = apkDownloadTask;
    }

    public void handleMessage(Message message) {
        try {
            if (message.what == 1) {
                Toast.makeText(this.task.context, this.task.context.getString(R.string.alert_connect), 1).show();
            }
            super.handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
