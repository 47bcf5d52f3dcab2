/*
 * Receives TransferListener callbacks for FileDownloader2 and writes into the owner's fields.
 * lastTime marks the first start, and bytesDone keeps the latest byte count, so both the
 * completion path and the error path can save the same traffic figure. On error it tears down the
 * same download state that CloseContentWatcher does, but it leaves the partial file in place.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.transfer.core.TransferListener;

/**
 * Progress and result of a single-file download started by downloadFile(serviceName): shows the
 * progress UI once, records the traffic and opens the file when it arrives; a failure is logged
 * under the service name.
 */
class DownloadResultListener implements TransferListener {
    final FileDownloader2 owner;
    final String serviceName;

    DownloadResultListener(FileDownloader2 owner, String serviceName) {
        this.owner = owner;
        this.serviceName = serviceName;
    }

    @Override
    public void onStarted(String message) {
        // lastTime is 0 only before the first start, so later onStarted calls do not redo the UI
        // switch. The owner must begin with lastTime at 0 for the progress views to appear.
        if (owner.lastTime == 0) {
            owner.lastTime = System.currentTimeMillis();
            owner.loadingBar.setVisibility(View.VISIBLE);
            owner.progressWheel.setVisibility(View.GONE);
            owner.percentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int id, long total, long bytesDone, int progress) {
        // bytesDone is stored before updateProgress runs, so traffic saved on completion or error
        // uses the most recent count.
        owner.bytesDone = bytesDone;
        owner.updateProgress(bytesDone, progress);
    }

    @Override
    public void onCompleted(int id) {
        owner.saveDailyTraffic(owner.bytesDone);
        owner.openDownloadedFile();
    }

    @Override
    public void onError(int id, int errorCode, String errorMessage) {
        owner.saveDailyTraffic(owner.bytesDone);
        owner.dismissDialog();
        FileDownloader2.isDownloading = false;
        owner.unregisterScreenReceiver();
        // Error code 1010 selects the read-permission message, and every other code gets the
        // generic download error. The toast is skipped after a user cancel, because cancelling
        // sets hasError.
        if (!owner.hasError)
            owner.showToast(owner.activity.getString(errorCode == 1010 ? R.string.error_no_permission_read : R.string.error_downloadfile));
        // Start and end are taken a moment apart, so the logged subTime is about 0 ms.
        VofficeUtils.logErrorAction(owner.activity, serviceName, VofficeUtils.getCurrentTimestamp(),
                VofficeUtils.getCurrentTimestamp(), owner.localFileName, "" + errorCode);
    }
}
