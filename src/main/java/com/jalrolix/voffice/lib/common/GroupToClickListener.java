/*
 * Reports a tap on a group row or its to box with the row's ContactInfo and the code "1" to the
 * ContactPickCallback.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.app.core.model.ContactInfo;

class GroupToClickListener implements View.OnClickListener {
	final GroupUserSendAdapter adapter;
	final ContactInfo item;

	GroupToClickListener(GroupUserSendAdapter adapter, ContactInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onContactPicked(item, "1");
	}
}
