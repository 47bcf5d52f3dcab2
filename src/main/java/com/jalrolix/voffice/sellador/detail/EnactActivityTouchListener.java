/*
 * Hides the soft keyboard on each touch of the view it is attached to, then returns false so the
 * touch still reaches the view's own handling.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.MotionEvent;
import android.view.View;

class EnactActivityTouchListener implements View.OnTouchListener {
    final EnactActivity activity;

    EnactActivityTouchListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return false;
    }
}
