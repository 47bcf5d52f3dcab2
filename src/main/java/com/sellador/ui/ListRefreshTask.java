package com.sellador.ui;

/**
 * Ends the pull-to-refresh animation on the paged list when posted.
 */
class ListRefreshTask implements Runnable {
    final PagedListFragment fragment;
    
    ListRefreshTask(PagedListFragment pagedlistfragment) {
        
        super();
        fragment = pagedlistfragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
