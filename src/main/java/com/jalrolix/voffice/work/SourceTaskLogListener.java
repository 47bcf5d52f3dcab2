/*
 * On a row click in DetailSourceOrientedTask, takes the MailMessage at that position from
 * attachments and starts a FileDownloadTask2 with its sender, receiver, subject and the
 * log_type_nhiemvu string.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloadTask2;

class SourceTaskLogListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final DetailSourceOrientedTask task;

    SourceTaskLogListener(DetailSourceOrientedTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // position indexes attachments directly, and the cast throws ClassCastException if that
        // element is not a MailMessage.
        MailMessage message = (MailMessage)this.task.attachments.get(position);
        new FileDownloadTask2(this.task.activity, message.getSender(), message.getReceiver(), this.task.activity.getResources().getString(R.string.log_type_nhiemvu), message.getSubject()).startDownload();
    }
}
