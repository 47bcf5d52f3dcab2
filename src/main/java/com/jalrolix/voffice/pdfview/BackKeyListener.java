/*
 * Key listener for the fragment's template dialog that closes that dialog when back is pressed.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final PdfViewerFragment fragment;

	BackKeyListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.templateDialog.dismiss();
		}

		// Returning true consumes every key, not only back.
		return true;
	}
}
