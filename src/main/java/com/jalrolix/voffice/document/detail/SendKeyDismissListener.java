/*
 * Key listener that dismisses the dialog stored at construction, not the one passed to onKey, and
 * returns true for every key so none reaches the dialog.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class SendKeyDismissListener implements DialogInterface.OnKeyListener {
	final DocumentSendActivity activity;
	final Dialog dialog;

	SendKeyDismissListener(DocumentSendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no stored dialog, Back does nothing but is still consumed.
			if (null != this.dialog) {
				this.dialog.dismiss();
			}
		}
		return true;
	}
}
