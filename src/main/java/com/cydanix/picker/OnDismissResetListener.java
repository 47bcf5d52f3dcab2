/*
 * Dismiss listener that calls ZoomImagePopup.resetOrientation each time the attached dialog is
 * dismissed.
 */
package com.cydanix.picker;

import android.content.DialogInterface;

final class OnDismissResetListener implements DialogInterface.OnDismissListener {
	@Override
    public void onDismiss(DialogInterface dialogInterface) {
        ZoomImagePopup.resetOrientation();
    }
}
