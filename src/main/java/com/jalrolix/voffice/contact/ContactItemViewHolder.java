package com.jalrolix.voffice.contact;

/**
 *  View holder for improving list performance
 */
class ContactItemViewHolder {

	/**
	 * The row wrapper is created once per inflated view and reused when the view is recycled.
	 */
	ContactItemView row;

	final ContactListAdapter adapter;

	ContactItemViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
