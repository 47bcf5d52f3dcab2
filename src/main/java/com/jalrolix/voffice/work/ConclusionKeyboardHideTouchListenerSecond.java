/*
 * Hides the soft keyboard for the touched view's window on each touch in the conclusion-creation
 * screen, leaving the event for the view itself.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConclusionKeyboardHideTouchListenerSecond implements View.OnTouchListener {

    final CreateConclusionActivity activity;

    ConclusionKeyboardHideTouchListenerSecond(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard that was opened with SHOW_FORCED stays visible.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // False means the event is not consumed here.
        return false;
    }
}
