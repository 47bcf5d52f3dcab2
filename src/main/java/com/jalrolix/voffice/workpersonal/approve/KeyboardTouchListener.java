/*
 * Touch listener that asks its TaskApprovalDialog owner to hide the soft keyboard on each touch.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
    final TaskApprovalDialog owner;

    KeyboardTouchListener(TaskApprovalDialog owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.owner.hideKeyboard();
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
