package com.sellador.ui;

/**
 * Ends the pull-to-refresh animation on the tab list when posted.
 */
class TabPendingRefreshTask implements Runnable {

    final SellaDorFragment2 fragment;

    TabPendingRefreshTask(SellaDorFragment2 documentsignfragment2) {
        super();
        fragment = documentsignfragment2;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
