/*
 * Touch handler that, on every event, shows the keyboard for activity.targetEdit and stops the
 * parent from intercepting the gesture until ACTION_UP (1 after masking with 255); it returns
 * false, so the view still handles the touch.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class AssignTaskOtherTouchListener implements View.OnTouchListener {
    final AssignTaskActivity activity;

    AssignTaskOtherTouchListener(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showKeyboard(activity.targetEdit);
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
