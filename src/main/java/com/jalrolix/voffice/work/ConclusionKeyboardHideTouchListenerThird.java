/*
 * Hides the soft keyboard for the touched view's window on each touch in the conclusion-creation
 * screen, and lets the event pass on.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConclusionKeyboardHideTouchListenerThird implements View.OnTouchListener {

    final CreateConclusionActivity activity;

    ConclusionKeyboardHideTouchListenerThird(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The touch is not consumed, so the view still reacts to it.
        return false;
    }
}
