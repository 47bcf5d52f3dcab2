/*
 * Handles the to box: sets emergency true and finished false on the entry, then passes it to the
 * adapter's OnRecipientAddedListener.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class UserToClickListener implements View.OnClickListener {
	final UserAdapter adapter;
	final DocumentInfo item;

	UserToClickListener(UserAdapter adapter, DocumentInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		item.setEmergency(true);
		item.setFinished(false);

		adapter.listener.onRecipientAdded(item);
	}
}
