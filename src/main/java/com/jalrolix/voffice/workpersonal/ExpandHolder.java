/*
 * Runs the fragment's hideKeyboard on every touch event, down, move and up alike.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the page outside the search box closes the keyboard.
 */
class ExpandHolder implements View.OnTouchListener {
    final WorkSearchFragment owner;

    ExpandHolder(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        // Returning false leaves the event unconsumed, so scrolling and taps still reach the
        // touched view.
        return false;
    }
}
