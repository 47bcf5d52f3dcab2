/*
 * Runnable whose only effect is calling onRefreshComplete on the owning SellaDorFragment3's list
 * view.
 */
package com.sellador.ui;

/**
 * Deferred task posted for SellaDorFragment3.
 */
class SellaDorLoadRunnable implements Runnable {
    final SellaDorFragment3 owner;

    SellaDorLoadRunnable(SellaDorFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.onRefreshComplete();
    }
}
