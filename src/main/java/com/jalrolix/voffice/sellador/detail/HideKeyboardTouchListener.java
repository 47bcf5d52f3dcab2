/*
 * Clears focus from the comment input and hides the soft keyboard when a touch starts outside that
 * input while it has focus.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrolix.voffice.utils.VofficeUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final SellaDorDetailItemActivity activity;

    HideKeyboardTouchListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a touch is tested.
        if (motionEvent.getAction() == 0 && this.activity.commentInput2.isFocused() && VofficeUtils.isTouchOutsideView(this.activity.commentInput2, motionEvent)) {
            this.activity.commentInput2.clearFocus();
            ((InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning false lets the touched view still handle the event as usual.
        return false;
    }
}
