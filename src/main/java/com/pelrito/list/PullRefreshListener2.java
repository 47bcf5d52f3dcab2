/*
 * Pulling up marks the fragment as refreshing and loading, hides its load-more footer and calls
 * reload. Because isLoading is set, the scroll listener starts no page load meanwhile. Pulling
 * down does nothing.
 */
package com.pelrito.list;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 
implements PullToRefreshBase.OnRefreshListener2 {
	final SignListFragment fragment;
	
	PullRefreshListener2(SignListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onPullDownToRefresh(PullToRefreshBase base) {
	}
	
	public void onPullUpToRefresh(PullToRefreshBase base) {
		fragment.refreshing = true;
		fragment.isLoading = true;
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.reload();
	}
}
