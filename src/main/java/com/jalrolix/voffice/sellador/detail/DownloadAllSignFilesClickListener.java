/*
 * Starts downloading the current document's signing files from the activity's state, then loads
 * attachment notes. The dialog is dismissed first; when offline, a short no-internet toast
 * replaces any earlier one. FileDownloader2 receives the sender id as a string together with the
 * signer, reviewer and approver names, the selection, the filter, the processing flag, the
 * document, its index, the last file name and canSign2, and it is started with downloadNextFile.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.VofficeUtils;

class DownloadAllSignFilesClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    DownloadAllSignFilesClickListener(SellaDorDetailItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (VofficeUtils.isNetworkConnected(activity)) {
            FileDownloader2 fileDownloader  = null;

            // commentText is compared, ignoring case, with "4", "3" and "27".
            if (!VofficeUtils.equalsIgnoreCase(activity.commentText, "4")
                    && !VofficeUtils.equalsIgnoreCase(activity.commentText, "3")
                    && !VofficeUtils.equalsIgnoreCase(activity.commentText, "27")) {
                // Appending "" turns senderId into its string form for the constructor.
                fileDownloader = new FileDownloader2(activity, activity.documentInfo2.getSenderId() + "",
                        activity.signerNames, activity.reviewerNames, activity.approverNames,
                        activity.selectedItems, activity.currentFilter, activity.isProcessing, activity.documentInfo2,
                        activity.docIndex, activity.lastFileName, activity.canSign2, "DownloadAllFileSign");
            } else {
                fileDownloader = new FileDownloader2(activity, activity.documentInfo2.getSenderId() + "",
                        activity.signerNames, activity.reviewerNames, activity.approverNames,
                        activity.selectedItems, activity.currentFilter, activity.isProcessing, activity.documentInfo2,
                        activity.docIndex, activity.lastFileName, activity.canSign2, "DownloadAllFileSign");
            }

            fileDownloader.downloadNextFile();

            // Notes are loaded from commentItems and selectedPositions once downloadNextFile has
            // been called, with null as the second argument.
            VofficeUtils.loadAttachmentNotes(activity, null, activity.commentItems,
                    activity.selectedPositions);

        } else {
            // The previous toast is cancelled before the field is overwritten, so only the newest
            // message stays on screen.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            activity.toast.show();
        }
    }
}
