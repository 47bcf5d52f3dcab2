/*
 * Hides the comment dialog's keyboard on any touch of the attached view.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final TaskCommentDialog owner;

    ScrollTouchListener(TaskCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.hideKeyboard();
        // Returning false lets the touch continue, so scrolling is not blocked.
        return false;
    }
}
