/*
 * Touch handler that asks the input method manager of host.activity to hide the soft keyboard from
 * the touched view's window, then returns false so the touch still goes to the view's normal
 * handling.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WorkHideKeyboardTouchListener implements View.OnTouchListener {
    final AddTaskView host;

    WorkHideKeyboardTouchListener(AddTaskView host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ((InputMethodManager) this.host.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
