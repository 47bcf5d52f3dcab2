package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh callback for SellaDorListFragment4. Only b starts a refresh. The flags
 * are set before refreshList so it runs in refresh mode.
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SellaDorListFragment4 searchState;

	SearchRefreshListener(SellaDorListFragment4 listFragment4) {
		this.searchState = listFragment4;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		this.searchState.refreshing = true;
		this.searchState.loadInProgress = true;
		this.searchState.loadingLayout.setVisibility(View.GONE);
		this.searchState.refreshList();
	}
}
