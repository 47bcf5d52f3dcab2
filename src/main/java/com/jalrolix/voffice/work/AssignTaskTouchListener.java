/*
 * Hides the soft keyboard through the activity on every touch, then returns false so the touched
 * view still receives and handles the event.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class AssignTaskTouchListener implements View.OnTouchListener {

    final AssignTaskActivity activity;

    AssignTaskTouchListener(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
