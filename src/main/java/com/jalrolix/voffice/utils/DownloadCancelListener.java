/*
 * On cancel, dismisses the download dialog, clears the shared isDownloading flag, marks the owner
 * failed, cancels its running task without interrupting it and deletes the partial file.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final FileDownloadTask owner;

	DownloadCancelListener(FileDownloadTask downloadController) {
		this.owner = downloadController;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		FileDownloadTask.isDownloading = false;
		owner.downloadFailed = true;
		owner.currentTask.cancel(false);
		VofficeUtils.deleteVOfficeFile(owner.fileName);
	}
}
