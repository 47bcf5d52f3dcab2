package com.prilaria.list;

/**
 * Ends the host list view's refresh when posted to run later.
 */
class ActionRunnable implements Runnable {
    final DocumentListFragment4 host;

    ActionRunnable(DocumentListFragment4 host) {
        this.host = host;
    }

    // Tells the host's list view that refreshing is done.
    @Override
    public void run() {
        host.listView.onRefreshComplete();
    }
}
