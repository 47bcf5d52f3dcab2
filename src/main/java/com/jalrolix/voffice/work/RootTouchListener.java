/*
 * Runs on every touch event the view receives, including moves and lifts, not only the first tap.
 * Because of that, hideKeyboard is called many times per gesture.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the search field hides the keyboard; the touch goes on to the view.
 */
class RootTouchListener implements View.OnTouchListener {
    final WorkTabFragment owner;

    RootTouchListener(WorkTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}
