/*
 * Relays transfer events from a TransferListener to FileDownloader2, which downloads files or
 * documents one after another. Completion and error both move the owner to the next item, unless
 * hasError is set: downloadNextDoc when docIds is non-empty, downloadNextFile otherwise. Every
 * completion or error adds currentFileSize to totalFileSize.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

import com.transfer.core.TransferListener;

class DownloadProgressListener implements TransferListener {
	final FileDownloader2 owner;

	DownloadProgressListener(FileDownloader2 downloadController) {
		this.owner = downloadController;
	}

	@Override
	public void onStarted(String message) {
		// A lastTime of 0 marks the first start, so only that start records the time and swaps the
		// wheel for the progress bar.
		if (owner.lastTime == 0) {
			owner.lastTime = System.currentTimeMillis();
			owner.loadingBar.setVisibility(View.VISIBLE);
			owner.progressWheel.setVisibility(View.GONE);
			owner.percentText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCompleted(int id) {
		if (!owner.hasError) {
			if (owner.docIds != null && owner.docIds.size() > 0) {
				owner.downloadNextDoc();
			} else {
				owner.downloadNextFile();
			}
			owner.fileIndex++;
			owner.saveDailyTraffic(owner.bytesDone);
			// Appends the size to a semicolon-separated list: sizes 1200 then 800 give 1200;800.
			owner.fileSizes = owner.fileSizes.length() > 0 ? owner.fileSizes + ";" + owner.currentFileSize : "" + owner.currentFileSize;
		}
		owner.totalFileSize += owner.currentFileSize;
	}

	@Override
	public void onProgress(int id, long totalBytes, long bytesDone, int progress) {
		owner.currentFileSize = totalBytes;
		owner.bytesDone = bytesDone;
		owner.updateMultiProgress(bytesDone, progress);
	}

	@Override
	public void onError(int id, int responseCode, String responseMessage) {
		if (!owner.hasError) {
			if (owner.docIds != null && owner.docIds.size() > 0) {
				owner.downloadNextDoc();
			} else {
				owner.downloadNextFile();
			}
			// A failed item is counted in fileStartIndex rather than fileIndex.
			owner.fileStartIndex++;
		}
		// Unlike completion, an error always saves traffic, closes the dialog, clears the shared
		// isDownloading flag and unregisters the screen receiver.
		owner.saveDailyTraffic(owner.bytesDone);
		owner.dismissDialog();
		FileDownloader2.isDownloading = false;
		owner.unregisterScreenReceiver();
		owner.fileSizes = owner.fileSizes.length() > 0 ? owner.fileSizes + ";" + owner.currentFileSize : "" + owner.currentFileSize;
		owner.totalFileSize += owner.currentFileSize;
	}
}
