/*
 * Task that shows a generic error through DialogUtils and then closes the fragment's template
 * dialog.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.DialogUtils;

class RefreshRunnable implements Runnable {
	final PdfViewerFragment fragment;

	RefreshRunnable(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		DialogUtils.showError(-1, "", fragment.viewActivity);
		fragment.dismissTemplateDialog();
	}
}
