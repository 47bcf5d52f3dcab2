/*
 * Receives transfer callbacks for a DocumentDownloader and turns them into state and UI changes on
 * it. onStarted switches the dialog from the wheel to the bar, onProgress forwards progress and
 * records downloadedBytes, onCompleted finishes or reports an empty download, and onError reports
 * and cleans up. A matching completion and every error send "resumedownloadbackground".
 */
package com.jalrolix.voffice.utils;

import android.content.Intent;
import android.view.View;

import com.transfer.core.TransferListener;
import com.jalrolix.voffice.flc.R;

class PrimaryTransferListener implements TransferListener {
    final DocumentDownloader downloader;

    PrimaryTransferListener(DocumentDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onCompleted(int id) {
        // Only the completion whose id equals downloadId acts; completions for other transfers are
        // ignored.
        if (this.downloader.downloadId == id) {
            if (!this.downloader.downloadStopped) {
                // A completion with zero bytes received is treated as a failure, not as a finished
                // download.
                if (this.downloader.downloadedBytes != 0L) {
                    this.downloader.onDownloadFinished();
                    this.downloader.addDataUsage(this.downloader.downloadedBytes);
                    if (this.downloader.listener != null) {
                        this.downloader.listener.onMenuItemClick(20451804, "");
                    }
                } else {
                    this.downloader.dismissDialog();
                    DocumentDownloader.isDownloading = false;
                    this.downloader.showToast(this.downloader.activity.getString(R.string.document_alert_error_downloadfile));
                }
            }

            Intent resumeIntent = new Intent("resumedownloadbackground");
            this.downloader.activity.sendBroadcast(resumeIntent);
        }

    }

    @Override
    public void onProgress(int id, long total, long downloaded, int percent) {
        this.downloader.updateProgress(downloaded, percent);
        this.downloader.downloadedBytes = downloaded;
    }

    @Override
    public void onError(int id, int errorCode, String message) {
        // Error code 1010 gets the read-permission message even when downloadStopped is set; other
        // codes get a toast only when it is not set.
        if (errorCode == 1010) {
            this.downloader.showToast(this.downloader.activity.getString(R.string.error_no_permission_read));
        } else if (!this.downloader.downloadStopped) {
            this.downloader.showToast(this.downloader.activity.getString(R.string.error_downloadfile));
        }

        this.downloader.addDataUsage(this.downloader.downloadedBytes);
        this.downloader.dismissDialog();
        DocumentDownloader.isDownloading = false;
        this.downloader.unregisterScreenReceiver();
        Intent resumeIntent = new Intent("resumedownloadbackground");
        this.downloader.activity.sendBroadcast(resumeIntent);
    }

    @Override
    public void onStarted(String status) {
        // lastTime of 0 marks the first start, so the views are switched once and later calls
        // leave them alone.
        if (this.downloader.lastTime == 0L) {
            this.downloader.lastTime = System.currentTimeMillis();
            this.downloader.progressBar.setVisibility(View.VISIBLE);
            this.downloader.progressWheel.setVisibility(View.GONE);
            this.downloader.percentText.setVisibility(View.VISIBLE);
        }

    }
}
