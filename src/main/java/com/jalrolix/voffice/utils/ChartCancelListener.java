/*
 * When the dialog is cancelled, stops the owner's queued download, clears the shared downloading
 * flag, marks the owner as failed and deletes its partial file.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

class ChartCancelListener implements DialogInterface.OnCancelListener {
	final FileDownloadTask2 owner;

	ChartCancelListener(FileDownloadTask2 task) {
		owner = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		FileDownloadTask2.downloadQueue.cancel(owner.downloadId);
		FileDownloadTask2.downloading = false;
		owner.hasError = true;
		VofficeUtils.deleteVOfficeFile(owner.fileName);
	}
}
