/*
 * Click handler that closes its dialog and, when a network is available, starts downloading the
 * document's files and loads their attachment notes. Without a network it shows a no-internet
 * toast.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.FileDownloader2;

class DownloadSignFileClickListener implements View.OnClickListener {
    final DocumentRejectDetailActivity activity;
    final Dialog dialog;

    DownloadSignFileClickListener(DocumentRejectDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the network check, so it closes on either path.
        dialog.dismiss();
        if (VofficeUtils.isNetworkConnected(activity)) {
            // Every state code builds the downloader from the activity's parallel file lists with
            // the DownloadAllFileSign service; "" + textId passes the id as a string.
            FileDownloader2 down = null;
            if (VofficeUtils.equalsIgnoreCase(activity.stateCode, "4")
                    || VofficeUtils.equalsIgnoreCase(activity.stateCode, "3")
                    || VofficeUtils.equalsIgnoreCase(activity.stateCode, "27")) {
                down = new FileDownloader2(activity, "" + activity.textId, activity.fileNames, activity.fileAttachIds,
                        activity.filePaths, activity.fileSizes, activity.stateCode, activity.readOnly,
                        null, 0, activity.mainFileName, activity.downloadEnabled, "DownloadAllFileSign");
            } else {
                down = new FileDownloader2(activity, "" + activity.textId, activity.fileNames, activity.fileAttachIds,
                        activity.filePaths, activity.fileSizes, activity.stateCode, activity.readOnly,
                        null, 0, activity.mainFileName, activity.downloadEnabled, "DownloadAllFileSign");
            }
            // Starts the download before attachment notes are loaded for fileIds and pageCounts.
            down.downloadNextFile();

            VofficeUtils.loadAttachmentNotes(activity, null, activity.fileIds, activity.pageCounts);
        } else {
            // The previous toast is cancelled first, so repeated clicks replace the message
            // instead of queueing several.
            if (activity.messageToast != null) {
                activity.messageToast.cancel();
            }
            activity.messageToast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            activity.messageToast.show();
        }
    }
}
