/*
 * Click handler that closes the dialog it was built with; with a null dialog the click does
 * nothing.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final PdfViewerFragment fragment;
	final Dialog dialog;

	DialogDismissListener(PdfViewerFragment f, Dialog d) {
		fragment = f;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null)
			dialog.dismiss();

	}
}
