/*
 * An AsyncTask. Its background step opens every part file and merges them, and any failure there
 * sets failed. onPostExecute runs on the UI thread: it always resumes background downloads, then
 * either clears the download state on failure or points fileName at the merged file and calls
 * onDownloadFinished.
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins a DocumentDownloader's downloaded parts, in order, into one PDF named safeFileName in
 * VOfficeFiles, then hands it to the downloader to open. A failure is reported on the UI thread.
 */
class DownloadTask extends AsyncTask<Void, Void, Void> {
	final DocumentDownloader downloader;
	private boolean failed;

	DownloadTask(DocumentDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	protected Void doInBackground(Void... params) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
		String prefix = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
		List<InputStream> parts = new ArrayList<InputStream>();
		try {
			for (int i = 0; i < downloader.fileNames.size(); i++) {
				// Part i is named prefix + folderName + i + its file name. Then ?, * and : are
				// swapped for fixed text, and \ | < > / are dropped. For example, prefix u1,
				// folder F, index 0 and name a/b.pdf give u1F0ab.pdf.
				String name = (prefix + downloader.folderName + i + downloader.fileNames.get(i)).replaceAll("\\?", "hoic")
						.replaceAll("\\*", "s").replaceAll("\\:", "haic").replaceAll("[\\\\|<>/]", "");
				parts.add(new FileInputStream(new File(dir, name)));
			}
			// The streams are opened and passed in index order, so the merge follows the order of
			// fileNames. One missing part throws before the merge starts and fails the whole task.
			downloader.mergePdfs(parts, new FileOutputStream(new File(dir, downloader.safeFileName)));
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
			// The error report is posted from the background thread to the UI thread.
			downloader.activity.runOnUiThread(new ChartRefreshRunnable(this));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The broadcast is sent on both outcomes, before failed is checked.
		downloader.activity.sendBroadcast(new Intent("resumedownloadbackground"));
		if (failed) {
			downloader.dismissDialog();
			DocumentDownloader.isDownloading = false;
			return;
		}
		// fileName must point at the merged file before onDownloadFinished reads it.
		downloader.fileName = downloader.safeFileName;
		downloader.onDownloadFinished();
	}
}
