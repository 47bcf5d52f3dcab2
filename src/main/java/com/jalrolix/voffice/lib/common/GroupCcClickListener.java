/*
 * Reports a tap on a group row's cc box by passing the row's ContactInfo and the code "2" to the
 * adapter's ContactPickCallback.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.app.core.model.ContactInfo;

class GroupCcClickListener implements View.OnClickListener {
	final GroupUserSendAdapter adapter;
	final ContactInfo item;

	GroupCcClickListener(GroupUserSendAdapter adapter, ContactInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onContactPicked(item, "2");
	}
}
