package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

/**
 * Pull-to-refresh callbacks for DraftFragment. Only b starts a reload; a does nothing.
 */
class PullRefreshListener3 implements x {
	final DraftFragment fragment;

	PullRefreshListener3(DraftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase base) {

	}

	@Override
	public void b(PullToRefreshBase base) {
		// Resets paging to the first page and marks the load as a refresh before recounting and
		// reloading.
		fragment.offset = 0;
		fragment.isRefreshRequested = true;
		fragment.countDocuments(DraftFragment.notReadDocType);
		fragment.refreshList();
	}
}
