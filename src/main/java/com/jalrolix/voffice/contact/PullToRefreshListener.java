/*
 * Only the pull-up gesture acts. It resets the owner fragment's paging offset to 0, marks it as
 * loading and clears its staff lists, clearing the full list only when the keyword is empty. It
 * then calls updateSearchState and leaves multi-select if that mode is on.
 */
package com.jalrolix.voffice.contact;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ContactListFragment owner;

	PullToRefreshListener(ContactListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		owner.offset = 0;
		owner.isLoading = true;
		if ("".equalsIgnoreCase(owner.searchKeyword)
				&& owner.allContacts != null) {
			owner.allContacts.getStaffs().clear();
		}
		if (owner.contacts != null)
			owner.contacts.getStaffs().clear();
		owner.updateSearchState();
		if (owner.adapter.isSelectionMode()) {
			owner.exitMultiSelect();
		}

	}
}
