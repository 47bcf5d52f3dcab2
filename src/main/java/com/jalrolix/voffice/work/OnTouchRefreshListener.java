/*
 * Touch listener that asks its coordination update dialog to hide the keyboard and returns false,
 * so the touch still reaches the view.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class OnTouchRefreshListener implements View.OnTouchListener {

    final CoordinationUpdateDialog owner;

    OnTouchRefreshListener(CoordinationUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }

}
