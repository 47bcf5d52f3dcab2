package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshHandler implements com.handmark.pulltorefresh.library.x {
    final SellaDorListFragment fragment;

    PullRefreshHandler(SellaDorListFragment sellaDorListFragment) {
        fragment = sellaDorListFragment;

    }

    /**
     * Pulling down does nothing; only the pull-up direction loads the next page.
     */
    @Override
    public void a(PullToRefreshBase refreshView) {
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        fragment.loadMore();
    }

}
