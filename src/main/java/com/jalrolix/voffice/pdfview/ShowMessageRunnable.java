package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.DialogUtils;

class ShowMessageRunnable implements Runnable {
	private final PdfViewerFragment host;

	ShowMessageRunnable(PdfViewerFragment host) { this.host = host; }

	@Override
	public void run() {
		// Passes -1 and an empty message to DialogUtils.
		DialogUtils.showError(-1, "", host.viewActivity);
	}
}
