/*
 * Touch listener that hides the soft keyboard on every touch, using the touched view's window
 * token. It returns false, so the touch is not consumed and the view's own handling still runs.
 * The activity passed in supplies the input method service.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener3 implements View.OnTouchListener {
    final Activity activity;

    HideKeyboardTouchListener3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was originally shown with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        return false;
    }
}
