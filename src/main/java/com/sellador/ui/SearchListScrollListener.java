/*
 * Drives scroll direction tracking and paging for SellaDorListFragment3. Near the end of the list
 * it loads the next search page at searchOffset, or the next plain page at loadedCount. The
 * owner's loadingInProgress flag blocks overlapping page loads.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class SearchListScrollListener implements AbsListView.OnScrollListener {
	
	final SellaDorListFragment3 owner;

	SearchListScrollListener(SellaDorListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > owner.position) {
			owner.scrollingDown = true;
		} else {
			owner.scrollingDown = false;
		}
		owner.position = firstVisibleItem;
		
		// No paging starts while a pull-to-refresh is in progress.
		if (owner.listView.isRefreshing()) return;

		int lastInScreen = view.getLastVisiblePosition();
		// Triggers when the last visible row is one of the final two; with 20 rows that is
		// position 18 or higher.
		if (lastInScreen >= totalItemCount - 2) {
			if (owner.searchText != null && owner.searchText.length() > 0) {
				if (owner.searchResults == null) return;
				if (owner.searchExhausted) return;
				if (owner.searchResults.size() <= 0) return;
				if (owner.loadingInProgress) return;

				owner.loading = true;
				owner.loadingInProgress = true;
				owner.loadingLayout.setVisibility(View.VISIBLE);
				owner.requestPage(owner.searchOffset);
			}
			else {
				// Asks for the total when lastTotal is still zero and items are loaded; this runs
				// before the guards below, so it can repeat on each qualifying scroll event.
				if (owner.lastTotal == 0 && owner.items != null && owner.items.size() > 0) {
					owner.requestCount();
				}
				if (owner.isEmptyResult) return;
				if (owner.items == null) return;
				if (owner.loadingInProgress) return;
				if (owner.items.size() <= 0) return;

				// Plain paging continues from loadedCount, the owner's running offset.
				owner.requestPage(owner.loadedCount);
				owner.loading = true;
				owner.loadingInProgress = true;
				owner.loadingLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
