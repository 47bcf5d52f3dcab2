/*
 * Touch handler that makes the owning TaskUpdateDialog drop the soft keyboard whenever a view it
 * is attached to is touched.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard and returns false so the touch goes on to the view.
 */
class KeyboardHideTouchListener implements View.OnTouchListener {
    /**
     * Dialog whose hideKeyboard runs on each touch; set once by the constructor.
     */
    final TaskUpdateDialog owner;

    KeyboardHideTouchListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.hideKeyboard();
        return false;
    }
}
