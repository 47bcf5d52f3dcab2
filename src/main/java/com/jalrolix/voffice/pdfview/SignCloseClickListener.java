/*
 * Holds the PdfViewerFragment and dismisses its signDialog on click, so the dialog must exist
 * before this listener is used.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Close button of the sign dialog.
 */
class SignCloseClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	SignCloseClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.signDialog.dismiss();
	}
}
