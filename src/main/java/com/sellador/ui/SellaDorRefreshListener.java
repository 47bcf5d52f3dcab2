/*
 * Pull-to-refresh listener in which only the pull-up gesture acts. It marks the owner as
 * refreshing and busy, hides the bottom loading row and calls startLoad; pull-down does nothing.
 */
package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks for SellaDorFragment3.
 */
class SellaDorRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SellaDorFragment3 owner;

    SellaDorRefreshListener(SellaDorFragment3 owner) {
        this.owner = owner;
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase base) {
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase base) {
        owner.isRefreshing = true;
        owner.isBusy = true;
        owner.loadingLayout.setVisibility(View.GONE);
        this.owner.startLoad();
    }
}
