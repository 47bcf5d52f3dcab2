/*
 * Click handler that removes AlertWindowPopup's view when both the view and the window manager are
 * set, then marks the popup not showing.
 */
package com.cydanix.picker;

import android.view.View;

final class OverlayCloseClickListener implements View.OnClickListener {
	@Override
    public void onClick(View view) {
        if (AlertWindowPopup.windowManager != null && AlertWindowPopup.popupView != null)
            AlertWindowPopup.windowManager.removeView(AlertWindowPopup.popupView);
        AlertWindowPopup.showing = false;
        // Clearing the reference makes a repeated click skip removeView.
        AlertWindowPopup.popupView = null;
    }
}
