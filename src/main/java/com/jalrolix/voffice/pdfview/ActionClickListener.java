package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Saves the sign comment as a template.
 */
class ActionClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	ActionClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.saveSignTemplate();
	}
}
