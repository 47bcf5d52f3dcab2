/*
 * Pull-to-refresh listener for the host list fragment: pulling down does nothing, while pulling up
 * calls the host's startRefresh.
 */
package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
    final SellaDorListFragment2 host;

    PullRefreshListener2(final SellaDorListFragment2 sellaDorListFragment2) {
        host = sellaDorListFragment2;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        host.startRefresh();
    }
}
