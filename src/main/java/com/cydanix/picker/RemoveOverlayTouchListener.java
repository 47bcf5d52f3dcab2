/*
 * Touch listener that removes AlertWindowPopup's view when both the view and the window manager
 * are set, then marks the popup not showing and clears the view reference.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;

final class RemoveOverlayTouchListener implements View.OnTouchListener {
	@Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (AlertWindowPopup.windowManager != null && AlertWindowPopup.popupView != null)
            AlertWindowPopup.windowManager.removeView(AlertWindowPopup.popupView);
        AlertWindowPopup.showing = false;
        AlertWindowPopup.popupView = null;
        // Returns false, so the touch also reaches the view's normal handling.
        return false;
    }
}
