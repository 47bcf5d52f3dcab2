/*
 * Unless the downloader's downloadStopped flag is set, shows the download-error toast; in both
 * cases it then deletes the downloader's safe-named file.
 */
package com.jalrolix.voffice.utils;

import com.jalrolix.voffice.flc.R;

class ChartRefreshRunnable implements Runnable {
	final DownloadTask owner;

	ChartRefreshRunnable(DownloadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (!owner.downloader.downloadStopped)
			owner.downloader.showToast(owner.downloader.activity.getString(
						R.string.document_alert_error_downloadfile));
		VofficeUtils.deleteVOfficeFile(owner.downloader.safeFileName);
	}
}
