package com.pelrito.list;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//auto run when pulled to refresh
/**
 * Ham tu dong chay khi keo de tai lai danh sach
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SellaDorListFragment owner;

	PullRefreshListener(SellaDorListFragment owner){this.owner = owner;}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Do nothing
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Request data again
		owner.refreshing = true;
		// Marked as loading before the reload so the scroll listener does not start a page fetch
		// at the same time.
		owner.loadingPage = true;
		owner.loadingLayout.setVisibility(View.GONE);
		owner.refreshList();
	}
}
