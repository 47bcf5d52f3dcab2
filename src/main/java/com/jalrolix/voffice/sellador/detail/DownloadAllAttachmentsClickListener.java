/*
 * Gathers every attachment of every entry in the activity's attachmentItems and hands them to a
 * downloader under one combined PDF file name. The dialog is dismissed first, and the lists are
 * built before the network is checked. When offline, a short no-internet toast replaces any
 * earlier one. VofficeUtils.showTips chooses between FileDownloader, started with resumeDownloads,
 * and FileDownloader2, started with downloadNextDoc.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloader;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

class DownloadAllAttachmentsClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    DownloadAllAttachmentsClickListener(SellaDorDetailItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The four lists stay index-aligned: entry k of each describes the same attachment, so
        // they must always be filled together in one pass.
        ArrayList<String> sender = new ArrayList<>();
        ArrayList<String> subject = new ArrayList<>();
        ArrayList<String> url = new ArrayList<>();
        ArrayList<String> receiver = new ArrayList<>();

        // Items are flattened and then their attachments, e.g. two items with 2 and 3 attachments
        // give lists of length 5; an empty attachmentItems gives empty lists, which are still
        // passed on.
        for (int i = 0; i < activity.attachmentItems.size(); i++) {
            for (int j = 0; j < activity.attachmentItems.get(i).getAttachments().size(); j++) {
                sender.add(activity.attachmentItems.get(i).getAttachments().get(j).getSender());
                subject.add(activity.attachmentItems.get(i).getAttachments().get(j).getSubject());
                url.add(activity.attachmentItems.get(i).getAttachments().get(j).getAttachmentUrl());
                receiver.add(activity.attachmentItems.get(i).getAttachments().get(j)
                        .getReceiver());
            }
        }
        if (VofficeUtils.isNetworkConnected(activity)) {
            String fileName = "";
            // A non-empty GlobalInfo.userId is used as the name prefix; if it is null or empty,
            // vof2UserId is used.
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                // The name is the user prefix, senderId, senderName and the fixed suffix joined
                // with no separators.
                fileName = GlobalInfo.userId + activity.documentInfo2.getSenderId()
                        + activity.documentInfo2.getSenderName() + "doc_attach_combine.pdf";
            } else {
                fileName = GlobalInfo.vof2UserId + activity.documentInfo2.getSenderId()
                        + activity.documentInfo2.getSenderName() + "doc_attach_combine.pdf";
            }

            // Both downloader branches receive the same lists, file name, flag, sender name, zero
            // and tag; only the class and the start call differ.
            if (VofficeUtils.showTips) {
                FileDownloader fileDownloader = new FileDownloader(activity, sender, url, subject,
                        receiver, fileName, false, activity.documentInfo2.getSenderName(), 0,
                        "DownloadAllFileAttachedDocuments");
                fileDownloader.resumeDownloads();
            } else {
                FileDownloader2 fileDownloader2 = new FileDownloader2(activity, sender, url,
                        subject, receiver, fileName, false, activity.documentInfo2.getSenderName(),
                        0, "DownloadAllFileAttachedDocuments");
                fileDownloader2.downloadNextDoc();
            }
        } else {
            // Cancelling the shared toast before replacing it keeps repeated taps from queuing
            // several messages.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT);
            activity.toast.show();
        }
    }
}
