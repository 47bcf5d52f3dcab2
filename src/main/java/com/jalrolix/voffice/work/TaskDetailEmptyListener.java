package com.jalrolix.voffice.work;

import com.app.res.LinkClickListener;
import com.app.res.LinkSpanBuilder;

/**
 * Link click handler that does nothing.
 */
class TaskDetailEmptyListener implements LinkClickListener {
    final TaskDitailActivity activity;

    TaskDetailEmptyListener(TaskDitailActivity taskDitailActivity) {
        this.activity = taskDitailActivity;
    }

    @Override
    public void onClick(LinkSpanBuilder linkSpanBuilder) {
    }
}
