/*
 * Hides the soft keyboard for the touched view's window on each touch in the conclusion-creation
 * screen, without consuming the event.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConclusionKeyboardHideTouchListener implements View.OnTouchListener {

    final CreateConclusionActivity activity;

    ConclusionKeyboardHideTouchListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
