/*
 * Runnable that ends the pull-to-refresh animation of a SellaDorListFragment2 list when it runs.
 */
package com.pelrito.list;

class ListRefreshCompleteTask implements Runnable {
    final SellaDorListFragment2 outer;

    ListRefreshCompleteTask(SellaDorListFragment2 fragment2) {
        this.outer = fragment2;
    }

    @Override
    public void run() {
        this.outer.listView.onRefreshComplete();
    }
}
