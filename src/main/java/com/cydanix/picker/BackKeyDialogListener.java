/*
 * Key listener for the support dialog's window.
 */
package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key; back closes the support popup.
 */
final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SupportPopup.dismiss();
		}
		// Returning true for every key, back included, blocks the dialog's default key handling,
		// so the dialog closes only through SupportPopup.dismiss().
		return true;
	}
}
