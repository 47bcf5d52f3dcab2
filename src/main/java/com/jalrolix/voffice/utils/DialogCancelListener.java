/*
 * When the dialog it is attached to is cancelled, deletes the task's APK file from the app's
 * internal files directory, dismisses the dialog and cancels the ApkDownloadTask with
 * cancel(true).
 */
package com.jalrolix.voffice.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ApkDownloadTask task;

    final Context context;

    DialogCancelListener(ApkDownloadTask apkDownloadTask, Context context) {
        this.task = apkDownloadTask;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        new File(this.context.getFilesDir(), this.task.apkFileName).delete();
        dialogInterface.dismiss();
        this.task.cancel(true);
    }
}
