/*
 * Receives transfer callbacks for a FileDownloadTask2, updates its progress and state, and logs
 * each finished or failed transfer through VofficeUtils.logFunctionAction under "Files/Download/".
 * onStarted stores the status text and switches the dialog to the bar, onProgress records bytes
 * and the first total, and onCompleted and onError report, unregister the screen receiver, send
 * "resumedownloadbackground" and reset transferSize. The logged size and status come from fields
 * set by the earlier callbacks.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.transfer.core.TransferListener;
import com.jalrolix.voffice.flc.R;

class SecondaryTransferListener implements TransferListener {
    final FileDownloadTask2 downloader;

    SecondaryTransferListener(FileDownloadTask2 downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onCompleted(int id) {
        if (this.downloader.downloadId == id) {
            // The result logged is "1" only when hasError is false and some bytes arrived; an
            // error flag or an empty download logs "0".
            String result = "0";
            if (!this.downloader.hasError) {
                if (this.downloader.downloadedBytes != 0L) {
                    this.downloader.onDownloadFinished();
                    this.downloader.addToStoredTotal(this.downloader.downloadedBytes);
                    result = "1";
                } else {
                    this.downloader.dismissDialog();
                    FileDownloadTask2.downloading = false;
                    this.downloader.showToast(this.downloader.activity.getString(R.string.document_alert_error_downloadfile));
                }
            }

            // Runs for every matching completion, whether it succeeded or not.
            this.downloader.unregisterScreenReceiver();
            Intent resumeIntent = new Intent("resumedownloadbackground");
            this.downloader.activity.sendBroadcast(resumeIntent);
            Activity activity = this.downloader.activity;
            String deviceKey = this.downloader.deviceKey;
            String timestamp = VofficeUtils.getCurrentTimestamp();
            FileDownloadTask2 task = this.downloader;
            StringBuilder sizeText = new StringBuilder();
            sizeText.append("");
            sizeText.append(this.downloader.transferSize);
            // The log records the status from onStarted, the request data, the token, the total
            // size seen in onProgress, the network status, the result and the URL.
            VofficeUtils.logFunctionAction(activity, deviceKey, timestamp, "Files/Download/", task.statusText, task.requestData, this.downloader.authToken, sizeText.toString(), VofficeUtils.getNetworkStatusText(this.downloader.activity), result, this.downloader.downloadUrl);
            // Resetting to 0 lets the next transfer's first onProgress seed a fresh size.
            this.downloader.transferSize = 0L;
        }

    }

    @Override
    public void onProgress(int id, long total, long downloaded, int percent) {
        // A total of Long.MAX_VALUE is treated as an unknown size, so the bar and percent text are
        // hidden instead of updated.
        if (total < Long.MAX_VALUE) {
            this.downloader.updateProgress(downloaded, percent);
        } else {
            this.downloader.hideProgress();
        }

        this.downloader.downloadedBytes = downloaded;
        // transferSize is seeded from the first total seen and reset to 0 after logging.
        if (this.downloader.transferSize == 0L) {
            this.downloader.transferSize = total;
        }

    }

    @Override
    public void onError(int id, int errorCode, String message) {
        // Error code 1010 gets the read-permission message whatever hasError holds; other codes
        // get a toast only when hasError is false.
        if (errorCode == 1010) {
            this.downloader.showToast(this.downloader.activity.getString(R.string.error_no_permission_read));
        } else if (!this.downloader.hasError) {
            this.downloader.showToast(this.downloader.activity.getString(R.string.error_downloadfile));
        }

        // Bytes received before the failure are still added to the stored total, and the log entry
        // below always has result "0".
        this.downloader.addToStoredTotal(this.downloader.downloadedBytes);
        this.downloader.dismissDialog();
        FileDownloadTask2.downloading = false;
        this.downloader.unregisterScreenReceiver();
        Intent resumeIntent = new Intent("resumedownloadbackground");
        this.downloader.activity.sendBroadcast(resumeIntent);
        Activity activity = this.downloader.activity;
        String deviceKey = this.downloader.deviceKey;
        String timestamp = VofficeUtils.getCurrentTimestamp();
        FileDownloadTask2 task = this.downloader;
        StringBuilder sizeText = new StringBuilder();
        sizeText.append("");
        sizeText.append(this.downloader.transferSize);
        VofficeUtils.logFunctionAction(activity, deviceKey, timestamp, "Files/Download/", task.statusText, task.requestData, this.downloader.authToken, sizeText.toString(), VofficeUtils.getNetworkStatusText(this.downloader.activity), "0", this.downloader.downloadUrl);
        this.downloader.transferSize = 0L;
    }

    @Override
    public void onStarted(String status) {
        // Stored on every start, so the log entry shows the latest status.
        this.downloader.statusText = status;
        // lastSpeedSampleTime of 0 marks the first start, so the views are switched only once.
        if (this.downloader.lastSpeedSampleTime == 0L) {
            this.downloader.lastSpeedSampleTime = System.currentTimeMillis();
            this.downloader.loadingBar.setVisibility(View.VISIBLE);
            this.downloader.progressWheel.setVisibility(View.GONE);
            this.downloader.percentText.setVisibility(View.VISIBLE);
        }

    }
}
