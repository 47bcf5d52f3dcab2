/*
 * When VofficeUtils.isSignIdFlag is set, it only shows a message: doc_signning if isSignId matches
 * the sender, cf_multi_signdoc otherwise. When the flag is not set, it calls getTextMarkSync.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class SignButtonClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	SignButtonClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		if (VofficeUtils.isSignIdFlag(fragment.viewActivity)) {
			if (VofficeUtils.isSignId(fragment.viewActivity,
					PdfViewerFragment.documentInfo.getSenderId()))
				fragment.showMessage(fragment.viewActivity.getResources()
						.getString(R.string.doc_signning));
			else
				fragment.showMessage(fragment.viewActivity.getResources()
						.getString(R.string.cf_multi_signdoc));
		} else {
			fragment.getTextMarkSync();
		}
	}
}
