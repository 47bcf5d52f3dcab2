/*
 * Hides the soft keyboard from the touched view's window on every touch event, and returns false
 * so the event is not consumed and the view's normal touch handling still runs.
 */
package com.jalrolix.voffice.more;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final Setting_ChangePass_Activity activity;

    HideKeyboardOnTouchListener(Setting_ChangePass_Activity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
