/*
 * Receives transfer events for a FileDownloader and keeps its shared counters and id list in step.
 * A completion or an error counts the file as done and removes its id from downloadIds. When
 * doneCount then equals the number of file paths, it calls startDownload; otherwise, if
 * displayNames is non-empty and no ids remain, it resets activeCount, retryCount and pendingIndex
 * and calls resumeDownloads. Progress events forward the running byte count.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class DownloadCallback implements com.transfer.core.TransferListener {
    final FileDownloader downloader;

    DownloadCallback(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onError(int downloadId, int errorCode, String errorMessage) {
        // Once the download is cancelled, a failure changes no counters. It only saves the bytes
        // and closes the session below.
        if(!this.downloader.cancelled) {
            ++this.downloader.activeCount;
            ++this.downloader.doneCount;
            ++this.downloader.failCount;
            int i = 0;
            // Removes only the first matching id, and stops there so that the index does not skip
            // past shifted entries.
            while(i < this.downloader.downloadIds.size()) {
                if(downloadId == this.downloader.downloadIds.get(i)) {
                    this.downloader.downloadIds.remove(i);
                    break;
                }

                ++i;
            }

            // doneCount counts both failures and completions, so a failed file still moves the
            // batch toward this point.
            if(this.downloader.doneCount == this.downloader.filePaths.size()) {
                this.downloader.startDownload();
            }
            else if(this.downloader.displayNames != null && this.downloader.displayNames.size() > 0) {
                if(this.downloader.downloadIds.size() == 0) {
                    this.downloader.activeCount = 0;
                    this.downloader.retryCount = 0;
                    this.downloader.pendingIndex = 0;
                    this.downloader.resumeDownloads();
                }
            }
        }

        // The bytes are saved on every failure; after cancel the dialog is also closed and the
        // session is ended.
        this.downloader.saveDownloadedBytes(this.downloader.totalBytes);
        if(this.downloader.cancelled) {
            this.downloader.dismissDialog();
            FileDownloader.isRunning = false;
            this.downloader.unregisterScreenReceiver();
        }
    }

    @Override
    public void onProgress(int downloadId, long totalBytes, long downloadedBytes, int progress) {
        // totalBytes receives the bytes received so far, not the file's full size.
        this.downloader.totalBytes = downloadedBytes;
        this.downloader.updateProgress(downloadedBytes, progress);
    }

    @Override
    public void onStarted(String message) {
        // Switches to the indeterminate wheel only once, while lastTimeMillis is 0.
        if(this.downloader.lastTimeMillis == 0) {
            this.downloader.lastTimeMillis = System.currentTimeMillis();
            this.downloader.progressBar.setVisibility(View.GONE);
            this.downloader.progressWheel.setVisibility(View.VISIBLE);
            this.downloader.percentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted(int downloadId) {
        if(!this.downloader.cancelled) {
            ++this.downloader.activeCount;
            ++this.downloader.doneCount;
            // Counts successes here; onError counts failCount instead.
            ++this.downloader.completedFiles;
            int i = 0;
            while(i < this.downloader.downloadIds.size()) {
                if(downloadId == this.downloader.downloadIds.get(i)) {
                    this.downloader.downloadIds.remove(i);
                    break;
                }

                ++i;
            }

            if(this.downloader.doneCount == this.downloader.filePaths.size()) {
                this.downloader.startDownload();
            }
            else if(this.downloader.displayNames != null && this.downloader.displayNames.size() > 0) {
                if(this.downloader.downloadIds.size() == 0) {
                    this.downloader.activeCount = 0;
                    this.downloader.retryCount = 0;
                    this.downloader.pendingIndex = 0;
                    this.downloader.resumeDownloads();
                }
            }

            // Unlike onError, the bytes are saved only when the download was not cancelled.
            this.downloader.saveDownloadedBytes(this.downloader.totalBytes);
        }
    }
}
