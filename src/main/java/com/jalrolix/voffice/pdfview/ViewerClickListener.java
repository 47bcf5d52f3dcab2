package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Opens the comment-template picker from the note view of the hosting fragment.
 */
class ViewerClickListener implements android.view.View.OnClickListener {
	private final PdfViewerFragment host;

	ViewerClickListener(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onClick(View view) {
		host.showTemplateCommentFromNote();
	}
}
