/*
 * Pull-to-refresh handler for SellaDorFragment. Only the pull-up gesture does work: it marks the
 * fragment as refreshing and requesting, hides the loading footer and calls loadData. Pull-down
 * does nothing.
 */
package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SellaDorFragment fragment;

    RefreshListener(SellaDorFragment sellaDorFragment) {
        this.fragment = sellaDorFragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.fragment.isRefreshing = true;
        this.fragment.isRequesting = true;
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }
}
