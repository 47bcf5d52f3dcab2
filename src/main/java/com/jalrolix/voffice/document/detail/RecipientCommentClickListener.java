/*
 * Opens the full-comment dialog for the recipient at the captured position, passing its comment
 * with newlines turned into <br> and its name.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class RecipientCommentClickListener implements View.OnClickListener{
	final RecipientAdapter adapter;
	final int position;
	RecipientCommentClickListener(RecipientAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		String comment = adapter.recipients.get(position).getComment().replace("\n", "<br>");
		DocumentDetailDialogs.showMoreCommentDialog(adapter.activity, comment, adapter.recipients.get(position).getName());
	}
}
