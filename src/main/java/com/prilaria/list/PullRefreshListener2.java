/*
 * A pull-up resets the owner's offset to zero, marks it refreshing, requests the count for
 * DocumentListFragment4.defaultTab, then reloads the list. A pull-down does nothing.
 */
package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {


    final DocumentListFragment4 owner;

    PullRefreshListener2(DocumentListFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refresh) {
        this.owner.offset = 0;
        this.owner.refreshing = true;
        this.owner.requestCount(DocumentListFragment4.defaultTab);
        this.owner.refreshList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refresh) {
    }
}
