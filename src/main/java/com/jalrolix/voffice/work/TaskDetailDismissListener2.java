/*
 * Closes TaskDitailActivity's actionDialog on click, with no toast and no other change.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class TaskDetailDismissListener2 implements View.OnClickListener {

    final TaskDitailActivity activity;

    TaskDetailDismissListener2(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.actionDialog.dismiss();
    }
}
