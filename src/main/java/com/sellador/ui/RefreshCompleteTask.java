/*
 * Runnable that tells the fragment's pull-to-refresh list its refresh has finished, for posting
 * through a Handler.
 */
package com.sellador.ui;

class RefreshCompleteTask implements Runnable {
    final SignListFragment fragment;

    RefreshCompleteTask(final SignListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
