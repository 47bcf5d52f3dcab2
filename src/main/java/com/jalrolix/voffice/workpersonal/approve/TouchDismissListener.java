/*
 * Touch listener that makes its TaskApproveDialog owner hide the keyboard on each touch, returning
 * false so the event is not consumed.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final TaskApproveDialog owner;

    TouchDismissListener(TaskApproveDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.owner.hideKeyboard();
        return false;
    }
}
