/*
 * Clears the task detail activity's dialogShowing flag whenever its dialog is dismissed, which on
 * Android also happens after a cancel.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class TaskDetailDismissListener implements DialogInterface.OnDismissListener {
    final TaskDitailActivity activity;

    TaskDetailDismissListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
