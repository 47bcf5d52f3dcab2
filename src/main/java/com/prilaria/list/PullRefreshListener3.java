/*
 * Reacts to pull-to-refresh gestures on a DocumentListFragment5 list, reloading it from the start
 * when pulled up.
 */
package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks for DocumentListFragment5. Only b starts a reload; a does nothing.
 */
class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2 {
	final DocumentListFragment5 fragment;

	PullRefreshListener3(DocumentListFragment5 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase base) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase base) {
		// Zeroing offset restarts paging from the first item before the count and the list reload
		// run.
		fragment.offset = 0;
		fragment.isRefreshRequested = true;
		fragment.countDocuments(DocumentListFragment5.notReadDocType);
		fragment.refreshList();
	}
}
