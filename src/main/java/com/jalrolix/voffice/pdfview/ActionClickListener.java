package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Opens the template comment picker from the comment input.
 */
class ActionClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	ActionClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.showTemplateCommentFromInput();
	}
}
