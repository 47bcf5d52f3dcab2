/*
 * Runnable that shows the error_downloadfile string through the owning FileDownloader2, just as
 * DownloadErrorDispatcher does.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class DownloadErrorReporter implements Runnable {
	final FileDownloader2 owner;

	DownloadErrorReporter(FileDownloader2 downloader) {
		owner = downloader;
	}

	@Override
	public void run() {
		owner.showToast(owner.activity.getString(R.string.error_downloadfile));
	}
}
