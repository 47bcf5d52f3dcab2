/*
 * Transfer listener that drives a DocumentDownloader through its files. It records byte progress,
 * moves on after each completed file, and on error reports the failure, records usage and tears
 * down the dialog and receiver.
 */
package com.jalrolix.voffice.utils;

import com.transfer.core.TransferListener;
import com.jalrolix.voffice.flc.R;

class ProgressDialogCallback implements TransferListener {
	final DocumentDownloader owner;

	ProgressDialogCallback(DocumentDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onCompleted(int fileIndex) {
		if (!owner.downloadStopped) {
			// downloadFiles runs before fileIndex++, so that call still sees the index of the file
			// just finished; the fileIndex argument itself is not used.
			owner.downloadFiles();
			owner.fileIndex++;
			// downloadedBytes holds the last value passed to onProgress, so usage gets the final
			// reported byte count.
			owner.addDataUsage(owner.downloadedBytes);
		}
	}

	@Override
	public void onProgress(int downloadId, long totalBytes, long downloadedBytes, int progress) {
		owner.downloadedBytes = downloadedBytes;
		owner.updateMultiProgress(downloadedBytes, progress);
	}

	@Override
	public void onError(int statusCode, int serverCode, String error) {
		// 1010: no permission to read the file
		if (serverCode == 1010)
			owner.showToast(
					owner.activity.getString(R.string.error_no_permission_read));
		else if (!owner.downloadStopped)
			owner.showToast(
						owner.activity.getString(R.string.error_downloadfile));

		// Usage and teardown run for every error. The 1010 message is shown even after a stop,
		// while other errors stay silent once downloadStopped is set.
		owner.addDataUsage(owner.downloadedBytes);
		owner.dismissDialog();
		DocumentDownloader.isDownloading = false;
		owner.unregisterScreenReceiver();
	}

	@Override
	public void onStarted(String message) {
		// Only the first start sets lastTime, because later starts find it non-zero.
		if (owner.lastTime == 0L)
			owner.lastTime = System.currentTimeMillis();
	}
}
