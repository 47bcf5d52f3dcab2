/*
 * Clears focus from commentInput2 and hides the keyboard when a touch starts outside that field
 * while it is focused.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrolix.voffice.utils.VofficeUtils;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final SellaDorDetailItemActivity activity;

    TouchHideKeyboardListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so only the first event of a gesture checks the
        // touch position.
        if (event.getAction() == 0 && this.activity.commentInput2.isFocused() && VofficeUtils.isTouchOutsideView(this.activity.commentInput2, event)) {
            this.activity.commentInput2.clearFocus();
            ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
