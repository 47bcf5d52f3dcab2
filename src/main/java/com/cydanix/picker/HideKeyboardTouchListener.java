/*
 * Touch listener that hides the soft keyboard from the touched view's window on every touch event,
 * using the owning UserPickerDialog's activity to reach the input method service.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final UserPickerDialog owner;

    HideKeyboardTouchListener(UserPickerDialog userPickerDialog) {
        super();
        this.owner = userPickerDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        ((InputMethodManager) owner.activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
