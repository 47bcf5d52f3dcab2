/*
 * On any touch it hides the owner's keyboard and returns false, so the touch still reaches the
 * view's normal handling.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final TaskUpdateDialog owner;
    TouchDismissListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.owner.hideKeyboard();
        return false;
    }
}
