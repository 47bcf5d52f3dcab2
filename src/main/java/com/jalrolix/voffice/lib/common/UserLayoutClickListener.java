/*
 * Handles a tap on the row body: sets emergency true and finished false, as the to box does, then
 * passes the entry to OnRecipientAddedListener.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class UserLayoutClickListener implements View.OnClickListener {
	final UserAdapter adapter;
	final DocumentInfo item;

	UserLayoutClickListener(UserAdapter adapter, DocumentInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		item.setEmergency(true);
		item.setFinished(false);

		adapter.listener.onRecipientAdded(item);
	}
}
