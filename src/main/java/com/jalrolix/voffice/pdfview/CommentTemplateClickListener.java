/*
 * Click handler that launches the comment template screen with TYPE set to sign and asks for a
 * result under TEMPLATE_REQUEST_CODE.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Intent;
import android.view.View;

import com.jalrolix.templatecomment.CommentTemplateActivity;

class CommentTemplateClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	CommentTemplateClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.viewActivity, CommentTemplateActivity.class);
		intent.putExtra("TYPE","sign");
		// Started from the fragment rather than the activity, so the request belongs to the
		// fragment.
		fragment.startActivityForResult(intent,ViewPDFActivity.TEMPLATE_REQUEST_CODE);
	}
}
