/*
 * Pull-to-refresh handler for DocumentListFragment3. Pulling down does nothing.
 */
package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DocumentListFragment3 owner;

    PullRefreshListener(DocumentListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    // Reloads the list from the first item.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Resetting itemCount makes the reload start at record 0. The counts are requested
            // again along with the list.
            owner.itemCount = 0;
            owner.refreshFlag = true;
            owner.loadCount(DocumentListFragment3.defaultFilterKey);
            owner.reloadDocuments();

    }

}
