/*
 * Touch listener that closes the soft keyboard for the touched view's window and makes infoText
 * visible again.
 */
package com.jalrolix.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final LoginActivity2 activity;

    KeyboardHideTouchListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.infoText.setVisibility(View.VISIBLE);
        // Returning false leaves the event to the view, so its own focus and click handling still
        // run.
        return false;
    }
}
