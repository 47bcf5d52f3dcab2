package com.sellador.ui;

/**
 * Ends the pull-to-refresh animation on the paged list when posted.
 */
class PendingRefreshTask implements Runnable {
    final PagedListFragment fragment;
    
    PendingRefreshTask(PagedListFragment pagedlistfragment) {
        
        super();
        fragment = pagedlistfragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
