/*
 * Back key handler for LogoutPopup that closes the popup when back is pressed.
 */
package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener2 implements DialogInterface.OnKeyListener {
	final LogoutPopup owner;
	
	BackKeyDismissListener2(LogoutPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.dismiss();
		}

		// True is returned for every key, so all key events stop at the dialog. Back may arrive as
		// both down and up events, and the second dismiss finds the dialog already null.
		return true;
	}
}
