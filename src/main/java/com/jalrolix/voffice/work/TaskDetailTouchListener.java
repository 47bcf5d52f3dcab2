/*
 * A touch listener for TaskDitailActivity that hides the keyboard. It returns true, which consumes
 * the touch so the view's own touch handling does not run.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class TaskDetailTouchListener implements View.OnTouchListener {
    final TaskDitailActivity activity;

    TaskDetailTouchListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return true;
    }
}
