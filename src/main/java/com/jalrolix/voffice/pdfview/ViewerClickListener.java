package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Saves the card comment as a template.
 */
class ViewerClickListener implements android.view.View.OnClickListener {
	private final PdfViewerFragment host;

	ViewerClickListener(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onClick(View view) {
		host.saveCardTemplate();
	}
}
