/*
 * Drives scroll paging for SignListFragment2. Each scroll event records the direction in the
 * fragment's lastFirstVisible and scrolledDown fields. Once the last visible row is within two
 * rows of the end, it asks the fragment for the next page of either search results or documents.
 * The fragment's requesting flag blocks overlapping page requests, and the fragment clears it when
 * a page arrives.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class DocListScrollListener implements AbsListView.OnScrollListener {
	
	final SignListFragment2 fragment;

	DocListScrollListener(SignListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > fragment.lastFirstVisible) {
			fragment.scrolledDown = true;
		} else {
			fragment.scrolledDown = false;
		}
		fragment.lastFirstVisible = firstVisibleItem;
		
		// Skips paging while the list is refreshing, so no page request starts during that state.
		if (fragment.listView.isRefreshing()) return;

		int lastInScreen = view.getLastVisiblePosition();
		// With 20 rows this fires as soon as position 18 or 19 is the last one visible, so the
		// next page starts loading before the user reaches the end.
		if (lastInScreen >= totalItemCount - 2) {
			if (fragment.searchKeyword != null && fragment.searchKeyword.length() > 0) {
				if (fragment.searchResults == null) return;
				if (fragment.searchNoMore) return;
				if (fragment.searchResults.size() <= 0) return;
				if (fragment.requesting) return;

				fragment.loading = true;
				fragment.requesting = true;
				fragment.loadingLayout.setVisibility(View.VISIBLE);
				// Request code modeLoadMore (2) is the value handleResponse routes into the search
				// list rather than the document list.
				fragment.requestPage(fragment.searchOffset, fragment.modeLoadMore, 0);
			} else {
				// Asks for the total count when none is known but rows exist; it runs before the
				// guards below, so it can repeat on every scroll event that qualifies.
				if (fragment.signCount == 0 && fragment.documents.size() > 0) {
					fragment.requestPage(fragment.pageOffset, fragment.modeCount, 1);
				}
				if (fragment.noMoreData) return;
				if (fragment.documents == null) return;
				if (fragment.requesting) return;
				if (fragment.documents.size() <= 0) return;
				
				fragment.requestPage(fragment.pageOffset, fragment.modeRefresh, 0);
				fragment.loading = true;
				fragment.requesting = true;
				fragment.loadingLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
