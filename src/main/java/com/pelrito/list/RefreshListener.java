/*
 * Pull-to-refresh listener for SellaDorListFragment2. Pulling down does nothing; pulling up marks
 * the fragment as refreshing and busy, hides its footer loader and calls refreshList.
 */
package com.pelrito.list;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SellaDorListFragment2 outer;

    RefreshListener(SellaDorListFragment2 fragment) {
        this.outer = fragment;
    }

    public @Override
    void onPullDownToRefresh(PullToRefreshBase base) {
    }

    public @Override
    void onPullUpToRefresh(PullToRefreshBase base) {
        this.outer.refreshing = true;
        this.outer.busy = true;
        this.outer.loadingLayout.setVisibility(View.GONE);
        this.outer.refreshList();
    }
}
