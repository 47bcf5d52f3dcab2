/*
 * Runnable that, when run, completes the SellaDorFragment2 list's pull-to-refresh.
 */
package com.sellador.ui;

class TabRefreshTask implements Runnable {

    final SellaDorFragment2 fragment;

    TabRefreshTask(SellaDorFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
