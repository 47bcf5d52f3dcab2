/*
 * On any touch, calls showKeyboardFor on the activity's user input, then returns false so the
 * touch still reaches the view's own handling.
 */
package com.jalrolix.voffice.document.detail;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final DocumentSendActivity activity;

    HideKeyboardTouchListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showKeyboardFor(activity.userInput);
        return false;
    }
}
