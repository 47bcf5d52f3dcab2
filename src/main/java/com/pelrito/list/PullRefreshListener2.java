package com.pelrito.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

class PullRefreshListener2 
implements x {
	final SignListFragment fragment;
	
	PullRefreshListener2(SignListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void a(PullToRefreshBase base) {
	}
	
	/**
	 * Sets isLoading before reload, so the scroll listener starts no page load meanwhile; 8 is
	 * View.GONE.
	 */
	public void b(PullToRefreshBase base) {
		fragment.refreshing = true;
		fragment.isLoading = true;
		fragment.loadingLayout.setVisibility(8);
		fragment.reload();
	}
}
