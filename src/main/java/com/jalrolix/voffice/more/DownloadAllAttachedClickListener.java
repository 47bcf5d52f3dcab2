/*
 * Click handler that closes its dialog, then flattens every attachment of every attach item in the
 * activity into four parallel lists of sender, subject, URL and receiver. Index i in each list
 * describes the same attachment. With a network connection it builds a combined file name and
 * passes the lists to FileDownloader or FileDownloader2, chosen by VofficeUtils.showTips. Without
 * a connection it replaces any showing toast with a no-internet toast.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.FileDownloader;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;

class DownloadAllAttachedClickListener implements View.OnClickListener {
    final StatistisDocDetail_Activity activity;
    final Dialog dialog;

    DownloadAllAttachedClickListener(StatistisDocDetail_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();

        ArrayList<String> sender_list = new ArrayList<String>();
        ArrayList<String> subject_list = new ArrayList<String>();
        ArrayList<String> file_list = new ArrayList<String>();
        ArrayList<String> receiver_list = new ArrayList<String>();

        // Example: two items with 2 and 1 attachments give four lists of length 3, ordered item by
        // item.
        for (int m = 0; m < activity.attachItems.size(); m++){
            for(int n = 0; n < activity.attachItems.get(m).getAttachments().size(); n++){
                sender_list.add(activity.attachItems.get(m).getAttachments().get(n).getSender());
                subject_list.add(activity.attachItems.get(m).getAttachments().get(n).getSubject());
                file_list.add(activity.attachItems.get(m).getAttachments().get(n).getAttachmentUrl());
                receiver_list.add(activity.attachItems.get(m).getAttachments().get(n).getReceiver());
            }
        }

        boolean isNetwork = VofficeUtils.isNetworkConnected(activity);
        if (isNetwork) {

            String localFileName;
            // A null or empty userId falls back to the vof2UserId as the file name prefix.
            if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)
                localFileName = GlobalInfo.vof2UserId + activity.textId + activity.documentTitle + "doc_attach_combine.pdf";
            else {
                localFileName = GlobalInfo.userId + activity.textId + activity.documentTitle + "doc_attach_combine.pdf";
            }

            // Both downloaders take the same arguments but start differently: resumeDownloads on
            // one, downloadNextDoc on the other.
            if (VofficeUtils.showTips) {
                FileDownloader downloadFile = new FileDownloader(activity, sender_list, file_list, subject_list, receiver_list, localFileName, false, activity.documentTitle, 0, "DownloadAllFileAttachedDocuments");
                downloadFile.resumeDownloads();
            } else {
                FileDownloader2 downloadController = new FileDownloader2(activity, sender_list, file_list, subject_list, receiver_list, localFileName, false, activity.documentTitle, 0, "DownloadAllFileAttachedDocuments");
                downloadController.downloadNextDoc();
            }

        } else {
            // Cancelling the previous toast first keeps repeated taps from stacking several
            // messages.
            if (activity.toast != null)
                activity.toast.cancel();
            activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT);
            activity.toast.show();
        }
    }
}
