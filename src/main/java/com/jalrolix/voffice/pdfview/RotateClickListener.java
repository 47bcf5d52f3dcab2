/*
 * Rotates the reader view left, passes its new rotation to the page adapter and refreshes the
 * pages; nothing happens until both exist.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	RotateClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pdfReaderView != null && fragment.pageAdapter != null) {
			fragment.pdfReaderView.rotateLeft();
			fragment.pageAdapter.setRotate(fragment.pdfReaderView.getRotate());
			fragment.pageAdapter.notifyDataSetChanged();
		}
	}
}
