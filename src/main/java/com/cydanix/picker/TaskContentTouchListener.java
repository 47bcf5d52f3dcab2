package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class TaskContentTouchListener implements View.OnTouchListener {
    final MissionEditDialog searchActivity;

    TaskContentTouchListener(MissionEditDialog searchactivity) {
        this.searchActivity = searchactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {

        // Keep the parent from intercepting touches while the task content field is touched, until the finger is lifted
        if (view.getId() == R.id.edTaskContent) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with 255 keeps only the action part of the event, and 1 is ACTION_UP, so
            // interception is allowed again when the finger lifts.
            switch (motionevent.getAction() & 255) {
                case 1:
                    view.getParent()
                            .requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false lets the text field still handle the touch for scrolling and cursor
        // placement.
        return false;
    }
}
