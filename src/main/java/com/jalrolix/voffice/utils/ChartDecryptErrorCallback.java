/*
 * Implements NamedFileCallback for FileDownloadTask2 and ignores both the message and the file.
 * The toast is skipped when the owner has already flagged an error.
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;

import com.jalrolix.voffice.flc.R;

import java.io.File;

/** Decryption failed: the error is shown on the UI thread and background downloads resume. */
class ChartDecryptErrorCallback implements NamedFileCallback {
	final FileDownloadTask2 owner;

	ChartDecryptErrorCallback(FileDownloadTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void onNamedFileReady(String message, File file) {
		owner.activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!owner.hasError)
					owner.showToast(owner.activity.getString(R.string.document_alert_error_downloadfile));
			}
		});
		// This broadcast goes out at once from the calling thread, without waiting for the posted
		// toast.
		owner.activity.sendBroadcast(new Intent("resumedownloadbackground"));
	}
}
