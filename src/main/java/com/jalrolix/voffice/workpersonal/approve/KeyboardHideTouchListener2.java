/*
 * Hides the approval dialog's keyboard when the attached view is touched, and returns false so the
 * touch still reaches the view's own handling.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener2 implements View.OnTouchListener {
    final TaskApprovalDialog owner;

    KeyboardHideTouchListener2(TaskApprovalDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}
