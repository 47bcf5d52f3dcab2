/*
 * Item click listener for a LinearListView of attachments. It reads the MailMessage at the tapped
 * position from the FileAttachAdapter it was given and asks the activity to download it.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;

class AdapterItemClickListener implements LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;
    final FileAttachAdapter adapter;

    AdapterItemClickListener(TaskPersionDetaiActivity activity, FileAttachAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        MailMessage mailMessage = (MailMessage) this.adapter.getItem(position);
        // The message's sender value is also handed over on its own as the third argument.
        this.activity.downloadAttachment("3", mailMessage, mailMessage.getSender());
    }
}
