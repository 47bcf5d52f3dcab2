/*
 * Handles the cc box: sets finished true and emergency false on the entry, then passes it to the
 * adapter's OnRecipientAddedListener.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class UserCcClickListener implements View.OnClickListener {
	final UserAdapter adapter;
	final DocumentInfo item;

	UserCcClickListener(UserAdapter adapter, DocumentInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		item.setFinished(true);
		item.setEmergency(false);

		adapter.listener.onRecipientAdded(item);
	}
}
