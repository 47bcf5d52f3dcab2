/*
 * Touch listener for the comment box that keeps parent views from taking over a gesture while the
 * finger is down.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the comment box scroll its own text instead of the dialog.
 */
class CardAssignTouchListener implements View.OnTouchListener {
    final CardAssignActivity activity;

    CardAssignTouchListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event asks the parent again not to intercept, so a scrolling container cannot take
        // the drag.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_UP allows interception again; returning false lets the view handle the event
            // as usual.
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
