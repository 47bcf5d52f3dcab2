/*
 * Hides the keyboard for the touched view and returns false, so the touch still reaches the view's
 * normal handling.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.MotionEvent;
import android.view.View;

class RequestTouchListener implements View.OnTouchListener {

    final CreateNewRequest request;

    RequestTouchListener(CreateNewRequest request) {
        this.request = request;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        request.hideKeyboard(v);
        return false;
    }
}
