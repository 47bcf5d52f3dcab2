/*
 * Touch handler that hides the keyboard through the sign tab's static activity. It returns false,
 * so the touched view still receives and handles the event.
 */
package com.sellador.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the search box closes the keyboard.
 */
class TopBarTouchListener implements View.OnTouchListener {
    final SignTabFragment owner;

    TopBarTouchListener(SignTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SignTabFragment.activity.hideKeyboard();
        return false;
    }
}
