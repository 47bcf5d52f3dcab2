/*
 * Runnable that ends the pull-to-refresh animation on the given SellaDorListFragment's list when
 * run.
 */
package com.sellador.ui;

class RefreshStopTask implements Runnable {
    final SellaDorListFragment fragment;

    RefreshStopTask(SellaDorListFragment sellaDorListFragment) {
        this.fragment = sellaDorListFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
