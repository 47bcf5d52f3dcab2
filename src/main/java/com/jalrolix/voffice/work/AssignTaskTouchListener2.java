/*
 * Touch handler that, on every event, shows the keyboard for activity.contentEdit and blocks
 * parent interception until ACTION_UP (1 after masking with 255); returning false leaves the
 * view's own touch handling in place.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class AssignTaskTouchListener2 implements View.OnTouchListener {
    final AssignTaskActivity activity;

    AssignTaskTouchListener2(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showKeyboard(activity.contentEdit);
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & 255) {
            case 1:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
