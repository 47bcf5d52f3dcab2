package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

/**
 * Cancelling the dialog aborts the download state and removes the partial file.
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final ResumeDownloadController owner;

	DownloadCancelListener(ResumeDownloadController downloadController) {
		this.owner = downloadController;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		ResumeDownloadController.isDownloading = false;
		owner.downloadFailed = true;
		VofficeUtils.deleteVOfficeFile(owner.fileName);
	}
}
