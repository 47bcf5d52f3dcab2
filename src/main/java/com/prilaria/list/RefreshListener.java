/*
 * Pull-down does nothing; pull-up resets host.currentCount to 0, marks pendingRefresh, requests
 * the document count for the saved action, then calls refreshList on the host.
 */
package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * listener for starting list refresh.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final DocumentListFragment2 host;

    RefreshListener(DocumentListFragment2 fragment) {

        host = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase inBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase inBase) {
        host.currentCount = 0;

        host.pendingRefresh = true;
        host.loadDocumentCount(DocumentListFragment2.savedAction);
        host.refreshList();
    }
}
