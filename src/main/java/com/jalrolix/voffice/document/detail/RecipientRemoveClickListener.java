/*
 * Removes the captured position from the adapter's names, ids, optional group ids and types lists,
 * then has DocumentSendActivity refresh its adapters.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class RecipientRemoveClickListener implements View.OnClickListener{
	final SendRecipientAdapter adapter;
	final int position;
	RecipientRemoveClickListener(SendRecipientAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.names.remove(position);
		adapter.recipientIds.remove(position);
		if(adapter.groupIds != null)
		{
			adapter.groupIds.remove(position);
		}
		adapter.types.remove(position);
		adapter.activity.refreshAdapters();
	}
}
