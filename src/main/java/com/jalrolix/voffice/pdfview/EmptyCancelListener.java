/*
 * Cancel listener whose handler does nothing, so cancelling the dialog runs no extra code.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
	final PdfViewerFragment fragment;

	EmptyCancelListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
