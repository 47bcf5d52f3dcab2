/*
 * Scroll listener that starts the owner fragment's next employee search and shows its progress
 * view; with 20 items it fires once position 18 becomes the last visible row.
 */
package com.jalrolix.voffice.contact;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ContactListFragment owner;

	LoadMoreScrollListener(ContactListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == totalItemCount - 2
				&& !owner.contactListView.isRefreshing()
				&& !owner.hasMoreData
				&& owner.loadingMore == false) {
			// Set before searching, so later scroll events are skipped until the owner clears it.
			owner.loadingMore = true;
			owner.loadingProgress.setVisibility(View.VISIBLE);
			owner.searchEmployees();
		}
	}
}
