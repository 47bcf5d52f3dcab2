/*
 * Touch listener that hides the activity's more menu on any touch and returns true, which by
 * Android's rules consumes the event.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final TaskPersionDetaiActivity activity;

    ActivityTouchListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideMoreMenu();
        return true;
    }
}
