/*
 * Lets the comment content field scroll inside a scrolling parent by stopping the parent from
 * taking over its touch events.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class CommentTouchListener implements View.OnTouchListener {
    final CoordinationUpdateDialog dialog;

    CommentTouchListener(CoordinationUpdateDialog coordinationUpdateDialog) {
        this.dialog = coordinationUpdateDialog;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // let the content field scroll by itself until the finger is lifted
        if (view.getId() == R.id.editContent) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with 255 keeps the action code, and 1 is ACTION_UP, so the parent may
            // intercept again once the finger lifts.
            if ((motionEvent.getAction() & 255) == 1) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
