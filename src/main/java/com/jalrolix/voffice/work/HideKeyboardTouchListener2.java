/*
 * Touch listener that hides the soft keyboard from the touched view's window on every touch, using
 * the activity's input method service.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener2 implements View.OnTouchListener {

    final CreateConclusionActivity activity;

    HideKeyboardTouchListener2(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
