/*
 * Runnable that ends the refreshing state of the host fragment's pull-to-refresh list when it
 * runs.
 */
package com.sellador.ui;

class StopRefreshTask implements Runnable {
    final SignListFragment2 host;

    StopRefreshTask(final SignListFragment2 signListFragment2) {
        host = signListFragment2;
    }

    @Override
    public void run() {
        host.listView.onRefreshComplete();
    }
}
