/*
 * Runnable that only calls onRefreshComplete on the owner's list view, ending the shown refresh
 * indicator.
 */
package com.sellador.ui;

/**
 * Deferred task posted for SellaDorFragment3.
 */
class SellaDorReloadRunnable implements Runnable {
    final SellaDorFragment3 owner;

    SellaDorReloadRunnable(SellaDorFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.onRefreshComplete();
    }
}
