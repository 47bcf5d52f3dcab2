package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh callback for SellaDorListFragment4. Only a pull up starts a refresh. The flags
 * are set before refreshList so it runs in refresh mode.
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SellaDorListFragment4 fragment;

	SearchRefreshListener(SellaDorListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		this.fragment.refreshing = true;
		this.fragment.loadInProgress = true;
		this.fragment.loadingLayout.setVisibility(View.GONE);
		this.fragment.refreshList();
	}
}
