/*
 * Opens the tapped attachment by fetching the item at the tapped position from
 * TaskDitailActivity's attachmentAdapter; taps are ignored while the attachments list is empty.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class ListItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
	final TaskDitailActivity activity;

	ListItemClickListener(TaskDitailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int pos, long id) {
		if (this.activity.attachments.size() > 0) {
			this.activity.openAttachment(this.activity.attachmentAdapter.getItem(pos));
		}
	}
}
