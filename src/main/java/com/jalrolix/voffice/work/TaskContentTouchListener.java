/*
 * Lets the task content field of the add-task view take focus on touch and scroll inside a
 * scrolling parent.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class TaskContentTouchListener implements View.OnTouchListener {
    final AddTaskView host;

    TaskContentTouchListener(AddTaskView host) { this.host = host; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.edTaskContent) {
            host.taskContentInput.setFocusableInTouchMode(true);
            // Keep the parent from scrolling while the field is touched, until the finger is lifted
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with 255 drops the pointer-index bits, so the comparison with ACTION_UP
            // holds for multi-touch events as well.
            int action = event.getAction() & 255;
            if (action == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the field go on to handle the touch as usual.
        return false;
    }
}
