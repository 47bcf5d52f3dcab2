/*
 * Touch handler that asks the owning UserSelectDialog to hide the soft keyboard.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dialog outside the search box closes the keyboard.
 */
class RootLayoutTouchListener implements View.OnTouchListener {
    final UserSelectDialog owner;

    RootLayoutTouchListener(UserSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        // false keeps the touch unconsumed, so the touched view still handles its taps and
        // scrolls.
        return false;
    }
}
