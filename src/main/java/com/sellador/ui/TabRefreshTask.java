package com.sellador.ui;

/**
 * Ends the pull-to-refresh animation on the tab list when posted.
 */
class TabRefreshTask implements Runnable {

    final SellaDorFragment2 fragment;

    TabRefreshTask(SellaDorFragment2 documentsignfragment2) {
        super();
        fragment = documentsignfragment2;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
