/*
 * Hides the activity's keyboard on any touch of the form and returns true, consuming the event so
 * the view's own touch handling doesn't run.
 */
package com.jalrolix.voffice.work.request.detail;

import android.view.MotionEvent;
import android.view.View;

class RequestFormTouchListener implements View.OnTouchListener {

    final NewRequestActivity activity;

    RequestFormTouchListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return true;
    }
}
