/*
 * Runs on the UI thread for FileDownloader2, reached through the DownloadCompleteListener. It logs
 * the message and shows the download-error toast unless hasError is already set. Then it deletes
 * the recorded downloaded file by its name.
 */
package com.jalrolix.voffice.utils;

import android.util.Log;

import com.jalrolix.voffice.flc.R;

class DownloadErrorLogRunnable
        implements Runnable {

    @Override
    public void run() {
        if (!owner.owner.hasError) {
            Log.d("LOG_DOWNLOAD_ERR_V2", message);
            owner.owner.showToast(owner.owner.activity.getString(R.string.document_alert_error_downloadfile));
        }
        // Nothing is deleted when no downloaded file has been recorded yet.
        if (owner.owner.downloadedFile != null) {
            VofficeUtils.deleteVOfficeFile(owner.owner.downloadedFile.getName());
        }
    }

    final DownloadCompleteListener owner;
    final String message;

    DownloadErrorLogRunnable(DownloadCompleteListener listener, String errorMessage) {
        owner = listener;
        message = errorMessage;
    }
}
