/*
 * Pull-to-refresh listener for SellaDorListFragment3: pulling up calls owner.refresh(), and
 * pulling down does nothing.
 */
package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2 {

    final SellaDorListFragment3 owner;

    PullRefreshListener3(SellaDorListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        owner.refresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }
}
