/*
 * Hides the owner comment dialog's keyboard on any touch of the view this listener is attached to.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
    final TaskCommentDialog owner;

    ContentTouchListener(TaskCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still scrolls or takes focus as
        // usual.
        return false;
    }
}
