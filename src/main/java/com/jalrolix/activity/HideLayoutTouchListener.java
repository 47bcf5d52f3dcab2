/*
 * Touch listener that hides the activity's infoText on any touch and returns false, so the touched
 * view still handles the event.
 */
package com.jalrolix.activity;

import android.view.MotionEvent;
import android.view.View;

class HideLayoutTouchListener implements View.OnTouchListener {
    final LoginActivity2 activity;

    HideLayoutTouchListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.infoText.setVisibility(View.GONE);
        return false;
    }
}
