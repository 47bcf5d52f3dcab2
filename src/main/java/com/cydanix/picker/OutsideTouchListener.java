/*
 * Touch listener for ChangePasswordDialog. On a finger-down while any of the three password fields
 * has focus, it tests the touch point against each field's visible rectangle and acts only when
 * the point lies in none of them.
 */
package com.cydanix.picker;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OutsideTouchListener implements View.OnTouchListener {

    final ChangePasswordDialog host;

    OutsideTouchListener(ChangePasswordDialog host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch outside all password fields clears their focus and hides the keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (host.oldPassEdit.isFocused() || host.newPassEdit.isFocused() || host.confirmPassEdit.isFocused()) {
                Rect oldRect = new Rect();
                Rect newRect = new Rect();
                Rect confirmRect = new Rect();
                // The rectangles come from getGlobalVisibleRect and the point from
                // getRawX/getRawY, so neither is relative to the touched view v.
                host.oldPassEdit.getGlobalVisibleRect(oldRect);
                host.newPassEdit.getGlobalVisibleRect(newRect);
                host.confirmPassEdit.getGlobalVisibleRect(confirmRect);
                if (!confirmRect.contains((int) event.getRawX(), (int) event.getRawY())
                        && !newRect.contains((int) event.getRawX(), (int) event.getRawY())
                        && !oldRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Only the focused field loses focus. A touch inside any field leaves the
                    // focus and the keyboard unchanged.
                    if (host.oldPassEdit.isFocused())
                        host.oldPassEdit.clearFocus();
                    if (host.newPassEdit.isFocused())
                        host.newPassEdit.clearFocus();
                    if (host.confirmPassEdit.isFocused())
                        host.confirmPassEdit.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        // Returning false lets the touch continue to the view's own handling.
        return false;
    }
}
