/*
 * Reports a tap on a contact row's cc box by passing the row's profile and the code "2" to the
 * adapter's StaffRoleCallback.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.app.core.model.UserProfile;

class ContactCcClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final UserProfile item;

	ContactCcClickListener(ContactAdapter adapter, UserProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		adapter.listener.onStaffSelected(item, "2");
	}
}
