/*
 * Pull-up handler for SignListFragment4 that sets refreshing and requestInFlight, hides the bottom
 * loading row and calls reloadData; pull-down does nothing. Setting requestInFlight also stops
 * SignListScrollListener from paging meanwhile.
 */
package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SignListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SignListFragment4 owner;

    SignListRefreshListener(SignListFragment4 owner) {
        this.owner = owner;
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase base) {
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase base) {
        owner.refreshing = true;
        owner.requestInFlight = true;
        owner.loadingLayout.setVisibility(View.GONE);
        owner.reloadData();
    }
}
