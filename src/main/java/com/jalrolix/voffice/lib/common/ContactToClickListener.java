/*
 * Reports a tap on a contact row's to box by passing the row's profile and the code "1" to the
 * StaffRoleCallback.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.app.core.model.UserProfile;

class ContactToClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final UserProfile item;

	ContactToClickListener(ContactAdapter adapter, UserProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		adapter.listener.onStaffSelected(item, "1");
	}
}
