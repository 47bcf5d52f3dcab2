/*
 * Hides the fragment's soft keyboard through host.hideKeyboard whenever the dialog this listener
 * is attached to is dismissed.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;

class ViewerDismissListener implements android.content.DialogInterface.OnDismissListener {
	private final PdfViewerFragment host;

	ViewerDismissListener(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onDismiss(DialogInterface dialog) {
		host.hideKeyboard();
	}
}
