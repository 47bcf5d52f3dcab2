/*
 * Dialog key listener that dismisses CommentPopup on Back and returns true for every key, so the
 * dialog consumes all key events.
 */
package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener3 implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommentPopup.dismiss();
		}
		return true;
	}
}
