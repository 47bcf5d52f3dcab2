/*
 * Pull-down does nothing, and pull-up restarts the fragment's list from offset zero.
 */
package com.prilaria.list;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DocumentListFragment fragment;

    PullDownRefreshListener(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // pageOffset and refreshing are set before loadCount and reload run, so those calls see
        // the reset state.
        this.fragment.pageOffset = 0;
        this.fragment.refreshing = true;
        this.fragment.loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
        this.fragment.reload();
    }
}
