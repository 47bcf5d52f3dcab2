/*
 * Handles a tap on a row of a CardAssignActivity attachment list. It looks up the row's
 * MailMessage by position, then either passes the message to downloadAttachment or shows a short
 * toast.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.Toast;

import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

// Download attachment
class AttachmentClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final CardAssignActivity activity;

    AttachmentClickListener(CardAssignActivity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // The position indexes fileAttachments directly, so that list must match the rows being
        // shown.
        MailMessage message = activity.fileAttachments.get(position);

        // The only test for a download is a non-empty getDate() value. An empty value shows the
        // no_file_attath toast instead.
        if (message.getDate().length() > 0) {
            activity.downloadAttachment("1", message);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_file_attath), Toast.LENGTH_SHORT).show();
        }
    }
}
