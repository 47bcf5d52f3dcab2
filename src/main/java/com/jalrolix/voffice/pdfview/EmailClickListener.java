/*
 * Reads the file path and title from static fields of PdfViewerFragment, wraps the file in a
 * content URI and starts a chooser for a send intent. The fragment starts the chooser, and the
 * view activity supplies the context and strings.
 */
package com.jalrolix.voffice.pdfview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

import java.io.File;

/**
 * Email button: offers the shown file to an email app, titled with the document title.
 */
class EmailClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;

	EmailClickListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		ViewPDFActivity activity = fragment.viewActivity;
		// Uri.decode turns escapes such as %20 back into characters before the File is made; the
		// authority must match the app's FileProvider.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
				new File(Uri.decode(PdfViewerFragment.filePath)));
		Intent intent = new Intent(Intent.ACTION_SEND);
		// This type keeps the chooser to email apps.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, PdfViewerFragment.fileTitle);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen app read the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			fragment.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_an_email)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, activity.getString(R.string.no_email_client), Toast.LENGTH_LONG).show();
		}
	}
}
