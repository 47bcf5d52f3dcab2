/*
 * Runnable that, when run, tells the SellaDorListFragment4 pull-to-refresh list that its refresh
 * has finished.
 */
package com.sellador.ui;

class ListRefreshTask implements Runnable {
    final SellaDorListFragment4 fragment;
    
    ListRefreshTask(SellaDorListFragment4 fragment) {
        
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
