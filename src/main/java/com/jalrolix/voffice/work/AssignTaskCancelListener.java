/*
 * Reacts to a dialog being cancelled on the assign-task screen with an empty body, so cancelling
 * just closes the dialog.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class AssignTaskCancelListener implements DialogInterface.OnCancelListener {
    final AssignTaskActivity activity;

    AssignTaskCancelListener(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
