package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

/**
 * Pull-to-refresh callback for the inbox list; only the second callback acts.
 */
class PullRefreshListener implements x {
    final DocumentListFragment3 owner;

    PullRefreshListener(DocumentListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
    }

    // Reloads the list from the first item.
    @Override
    public void b(
                PullToRefreshBase refreshView) {
            // Resets paging and marks a refresh before reloading counts and the first page.
            owner.itemCount = 0;
            owner.refreshFlag = true;
            owner.loadCount(DocumentListFragment3.defaultFilterKey);
            owner.reloadDocuments();

    }

}
