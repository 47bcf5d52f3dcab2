/*
 * Click handler that dismisses the dialog passed to its constructor, which must not be null.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;
	final Dialog dialog;

	DismissClickListener(PdfViewerFragment f, Dialog d) {
		fragment = f;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
