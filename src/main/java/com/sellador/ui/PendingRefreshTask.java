/*
 * Runnable that, when run, marks the pull-to-refresh list of the SellaDorListFragment4 as done
 * refreshing.
 */
package com.sellador.ui;

class PendingRefreshTask implements Runnable {
    final SellaDorListFragment4 fragment;
    
    PendingRefreshTask(SellaDorListFragment4 fragment) {
        
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
