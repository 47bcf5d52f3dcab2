/*
 * Sets the task detail activity's dialogShowing flag back to false once the dialog is dismissed,
 * whether it was closed directly or cancelled.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class TaskDetailDismissResetListener implements DialogInterface.OnDismissListener {
    final TaskDitailActivity activity;

    TaskDetailDismissResetListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
