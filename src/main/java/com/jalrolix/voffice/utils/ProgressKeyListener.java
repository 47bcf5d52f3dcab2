/*
 * Key listener for the progress dialog that consumes every key event, so pressing Back cannot
 * close the dialog.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final DocumentDownloader owner;

	ProgressKeyListener(DocumentDownloader downloader) {
		owner = downloader;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
