/*
 * Key listener that closes its stored dialog on back and consumes every key event, so no key
 * reaches the dialog's default handling.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final PdfViewerFragment fragment;
	final Dialog dialog;

	DialogKeyListener(PdfViewerFragment f, Dialog d) {
		fragment = f;
		dialog = d;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null)
				dialog.dismiss();
		}

		return true;
	}
}
