/*
 * Gathers every attachment of every comment in the activity's commentList and passes them to a
 * downloader together with one combined PDF file name for the document. Four parallel lists are
 * filled in the same loop, so index i in senders, subjects, urls and types always refers to the
 * same attachment. Without a network it only shows a toast. With a network, VofficeUtils.showTips
 * chooses between FileDownloader, started by resumeDownloads, and FileDownloader2, started by
 * downloadNextDoc.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloader;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

class CombineAttachmentsClickListener implements android.view.View.OnClickListener {
    final DocumentDetailActivity activity;
    final Dialog dialog;
    CombineAttachmentsClickListener(DocumentDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes whether or not a network is available.
        dialog.dismiss();
        ArrayList<String> senders = new ArrayList<String>();
        ArrayList<String> subjects = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> types = new ArrayList<String>();
        for (int i = 0; i < activity.commentList.size(); i++) {
            for (int j = 0; j < activity.commentList.get(i).getAttachments().size(); j++) {
                senders.add(activity.commentList.get(i).getAttachments().get(j).getSender());
                subjects.add(activity.commentList.get(i).getAttachments().get(j).getSubject());
                urls.add(activity.commentList.get(i).getAttachments().get(j).getAttachmentUrl());
                // The types list gets each attachment's receiver value, not its sender or subject.
                types.add(activity.commentList.get(i).getAttachments().get(j).getReceiver());
            }
        }
        if (VofficeUtils.isNetworkConnected(activity)) {
            String fileName;
            // The file name prefix is the userId when it is non-empty, otherwise vof2UserId.
            // Either way it is followed by documentId, the document code and the fixed suffix.
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                // For example, userId "u1", documentId "d9" and document code "C7" give
                // "u1d9C7doc_attach_combine.pdf".
                fileName = GlobalInfo.userId + activity.documentId + activity.documentInfo.getDocumentCode() + "doc_attach_combine.pdf";
            } else {
                fileName = GlobalInfo.vof2UserId + activity.documentId + activity.documentInfo.getDocumentCode() + "doc_attach_combine.pdf";
            }
            if (VofficeUtils.showTips) {
                new FileDownloader(
                        activity, senders, urls, subjects, types, fileName, false,
                        activity.documentInfo.getDocumentCode(), 0, activity.getResources().getString(R.string.log_type_congvan))
                        .resumeDownloads();
            } else {
                new FileDownloader2(
                        activity, senders, urls, subjects, types, fileName, false,
                        activity.documentInfo.getDocumentCode(), 0, "DownloadAllFileAttachedDocuments")
                        .downloadNextDoc();
            }
        } else {
            // Cancelling the stored toast before making a new one stops repeated taps from
            // queueing several toasts.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            activity.toast.show();
        }
    }
}
