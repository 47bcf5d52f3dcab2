/*
 * Span action callback for TaskDitailActivity that takes no action; onAction ignores the
 * LinkSpanBuilder it receives.
 */
package com.jalrolix.voffice.work;

import com.app.res.ActionSpanListener;
import com.app.res.LinkSpanBuilder;

class TaskDetailEmptyListener implements ActionSpanListener {
    final TaskDitailActivity activity;

    TaskDetailEmptyListener(TaskDitailActivity taskDitailActivity) {
        this.activity = taskDitailActivity;
    }

    @Override
    public void onAction(LinkSpanBuilder linkSpanBuilder) {
    }
}
