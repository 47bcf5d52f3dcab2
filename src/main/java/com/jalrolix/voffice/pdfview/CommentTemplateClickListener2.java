/*
 * Opens CommentTemplateActivity with the TYPE extra set to sign, started from the fragment with
 * request code 1113 so that the fragment's onActivityResult receives the result.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Intent;
import android.view.View;

import com.jalrolix.templatecomment.CommentTemplateActivity;

class CommentTemplateClickListener2 implements android.view.View.OnClickListener {
	private final PdfViewerFragment host;

	CommentTemplateClickListener2(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onClick(View v) {
		Intent startIntent = new Intent(host.viewActivity, CommentTemplateActivity.class);
		startIntent.putExtra("TYPE", "sign");
		host.startActivityForResult(startIntent, 1113);
	}
}
