/*
 * Reports a tap on a contact row's body with the row's profile and the code "1", the same code the
 * to box sends.
 */
package com.jalrolix.voffice.lib.common;

import android.view.View;

import com.app.core.model.UserProfile;

class ContactLayoutClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final UserProfile item;

	ContactLayoutClickListener(ContactAdapter adapter, UserProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		adapter.listener.onStaffSelected(item, "1");
	}
}
