/*
 * When the progress dialog is cancelled, stops the owner's download in the shared manager and
 * clears the shared in-progress flag. It also deletes both the original-named and the safe-named
 * files.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final DocumentDownloader owner;

	ProgressCancelListener(DocumentDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		DocumentDownloader.downloadManager.cancel(owner.downloadId);
		DocumentDownloader.isDownloading = false;
		// ProgressDialogCallback checks downloadStopped to skip starting the next file and to
		// silence the generic error toast.
		owner.downloadStopped = true;
		VofficeUtils.deleteVOfficeFile(owner.fileName);
		VofficeUtils.deleteVOfficeFile(owner.safeFileName);
	}
}
