/*
 * Pull-to-refresh listener for a SignListFragment: pulling up calls the fragment's onPullRefresh,
 * and pulling down is received but ignored.
 */
package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final SignListFragment owner;
	
	PullRefreshListener(SignListFragment frag){
		owner = frag;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.onPullRefresh();
	}
	
}
