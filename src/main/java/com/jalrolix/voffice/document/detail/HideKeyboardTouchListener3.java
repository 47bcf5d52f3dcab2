/*
 * Hides the keyboard and disables input on DocumentSendActivity at each touch.
 */
package com.jalrolix.voffice.document.detail;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener3 implements View.OnTouchListener {

    final DocumentSendActivity activity;

    HideKeyboardTouchListener3(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboardAndDisableInput();
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
