/*
 * Pull-to-refresh listener for SignListFragment2: pulling up marks the owner as refreshing and
 * requesting, hides the list and reloads it through refreshList. Pulling down does nothing.
 */
package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshLoadListener implements PullToRefreshBase.OnRefreshListener2 {

    final SignListFragment2 owner;

    RefreshLoadListener(SignListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        owner.refreshing = true;
        owner.requesting = true;
        owner.listView.setVisibility(View.GONE);
        owner.refreshList();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }
}
