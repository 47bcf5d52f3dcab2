/*
 * Runnable that, when run, ends the pull-to-refresh state of the SellaDorFragment2 list.
 */
package com.sellador.ui;

class TabPendingRefreshTask implements Runnable {

    final SellaDorFragment2 fragment;

    TabPendingRefreshTask(SellaDorFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
