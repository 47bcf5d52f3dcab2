/*
 * Calls hideKeyboard on its UpdateCommentDialog each time a touch event reaches the view it is
 * attached to.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final UpdateCommentDialog target;

    ActivityTouchListener(UpdateCommentDialog target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        target.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
