/*
 * Touch handler that has the ElectronicSignFragment's activity hide the soft keyboard.
 */
package com.pelrito.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the search box closes the keyboard.
 */
class TouchListener implements View.OnTouchListener {
    final ElectronicSignFragment owner;

    TouchListener(ElectronicSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.activity.hideKeyboard();
        // Returning false passes the touch on to the touched view.
        return false;
    }
}
