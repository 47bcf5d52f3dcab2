/*
 * Dialog key listener that dismisses the dialog on Back and returns true for every key, so no key
 * event reaches the dialog's own handling.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DetailKeyDismissListener implements DialogInterface.OnKeyListener {
	final DocumentDetailActivity activity;
	DetailKeyDismissListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
		}
		return true;
	}
}
