/*
 * Loads more rows into the list fragment when the user pulls up from the bottom; pulling down does
 * nothing.
 */
package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshHandler implements PullToRefreshBase.OnRefreshListener2 {
    final SellaDorListFragment fragment;

    PullRefreshHandler(SellaDorListFragment sellaDorListFragment) {
        fragment = sellaDorListFragment;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadMore();
    }

}
