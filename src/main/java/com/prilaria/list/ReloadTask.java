package com.prilaria.list;

/**
 * Ends the inbox list's refresh animation when run.
 */
class ReloadTask implements java.lang.Runnable {
    final InboxFragment owner;
    ReloadTask(InboxFragment inboxFragment) {
        owner = inboxFragment;
    }

    public void run() {
        owner.listView.onRefreshComplete();
    }
}
