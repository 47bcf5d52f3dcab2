/*
 * Pull-to-refresh handler for the conclusion list that marks the fragment as refreshing and
 * loading on either gesture.
 */
package com.jalrolix.voffice.work;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ConclusionListFragment owner;
	
	RefreshListener(ConclusionListFragment conclusionListFragment) {
		this.owner = conclusionListFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.refreshing = true;
		owner.loading = true;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.refreshing = true;
		owner.loading = true;
		// Only a pull up fetches data: offline it calls retryLater, otherwise refreshData. A pull
		// down only sets the two flags.
		if (!VofficeUtils.isNetworkConnected(owner.activity)) {
			owner.retryLater();
		} else {
			owner.refreshData();
		}
	}
}
