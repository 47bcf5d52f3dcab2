/*
 * Click listener that asks its TaskPersionDetaiActivity to close a task, passing that activity's
 * own taskId field as the task to close.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TaskPersionDetaiActivity activity;

    ActionClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeTask(this.activity.taskId);
    }
}
