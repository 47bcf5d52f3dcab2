/*
 * Confirm click in TaskDitailActivity's action dialog: it shows a short fixed toast, then closes
 * actionDialog, with no other change.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.Toast;

class TaskDetailConfirmListener implements View.OnClickListener {

    final TaskDitailActivity activity;

    TaskDetailConfirmListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity.context, "dong y va dong", Toast.LENGTH_SHORT).show();
        activity.actionDialog.dismiss();
    }
}
