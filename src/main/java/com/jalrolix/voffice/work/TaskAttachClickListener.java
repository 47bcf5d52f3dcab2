/*
 * Item click listener for the task detail attachment list that takes the tapped row's MailMessage
 * from the activity's adapter and starts a FileDownloadTask2 for it under the task log type
 * string.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloadTask2;

class TaskAttachClickListener implements com.linearlistview.LinearListView.OnItemClickListener { 
	final TaskDitailActivity activity; 
	
    TaskAttachClickListener(TaskDitailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		MailMessage mail = (MailMessage) activity.attachmentAdapter.getItem(position);

		// The message's sender, receiver and subject are passed to the download task as its file
		// arguments.
		FileDownloadTask2 fileDownloadTask = new FileDownloadTask2(activity, mail.getSender(), mail.getReceiver(),
				activity.context.getResources().getString(
					R.string.log_type_nhiemvu), mail.getSubject());
		fileDownloadTask.startDownload();
	}
            
}
