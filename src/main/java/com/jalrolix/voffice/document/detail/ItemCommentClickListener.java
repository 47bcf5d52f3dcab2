/*
 * Click handler for one RecipientListAdapter row that opens AttachFilePopup2 with the attachments
 * of the recipient at the position captured at construction.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.cydanix.picker.AttachFilePopup2;

class ItemCommentClickListener implements View.OnClickListener{
	final RecipientListAdapter adapter;
	final int position;
	ItemCommentClickListener(RecipientListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		new AttachFilePopup2().showAttachFiles(adapter.activity, adapter.recipients.get(position).getAttachments(), "");
	}
}
