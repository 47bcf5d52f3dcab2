package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

/**
 * Pull-to-refresh listener: only the b callback acts and asks the owner to refresh.
 */
class PullRefreshListener implements x{
	final SignListFragment owner;
	
	PullRefreshListener(SignListFragment frag){
		owner = frag;
	}
	
	@Override
	public void a(
			PullToRefreshBase refreshView) {
	}

	@Override
	public void b(
			PullToRefreshBase refreshView) {
		owner.onPullRefresh();
	}
	
}
