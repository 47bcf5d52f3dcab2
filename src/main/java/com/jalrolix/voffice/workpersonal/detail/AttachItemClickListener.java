/*
 * Handles taps on the activity's attachment rows. The tapped MailMessage is looked up in
 * attachItems by position, and it is either downloaded or answered with a short toast when it has
 * nothing to fetch.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;
import android.widget.Toast;

import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

class AttachItemClickListener implements LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;

    AttachItemClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        MailMessage mailMessage = (MailMessage) this.activity.attachItems.get(position);
        // A non-empty date string is the only test for a downloadable attachment. An empty one
        // shows the no_file_attath toast instead.
        if (mailMessage.getDate().length() > 0) {
            this.activity.downloadAttachment("3", mailMessage, mailMessage.getSender());
            return;
        }
        TaskPersionDetaiActivity taskPersionDetaiActivity = this.activity;
        Toast.makeText(taskPersionDetaiActivity.appContext, taskPersionDetaiActivity.appContext.getResources().getString(R.string.no_file_attath), Toast.LENGTH_SHORT).show();
    }
}
