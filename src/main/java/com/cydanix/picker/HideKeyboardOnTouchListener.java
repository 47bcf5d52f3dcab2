/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch, using
 * the ChangePasswordDialog host's activity for the input service. It returns false, so the view
 * still handles the touch.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final ChangePasswordDialog host;

    HideKeyboardOnTouchListener(ChangePasswordDialog host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager mgr = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
