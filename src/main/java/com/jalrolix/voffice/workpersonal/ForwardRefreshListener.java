/*
 * Touch handler on the card-assign screen that asks the input method manager to hide the soft
 * keyboard for the touched view's window.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch outside the text boxes of the dialog closes the keyboard.
 */
class ForwardRefreshListener implements View.OnTouchListener {
    final CardAssignActivity activity;

    ForwardRefreshListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returns false, so the touch still goes on to the view's normal handling.
        return false;
    }
}
