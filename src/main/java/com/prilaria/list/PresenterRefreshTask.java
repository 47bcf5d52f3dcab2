package com.prilaria.list;

/**
 * Posted to end the pull-to-refresh animation on the inbox list.
 */
class PresenterRefreshTask implements java.lang.Runnable {
    final InboxFragment owner;
    PresenterRefreshTask(InboxFragment fragment) {
        owner = fragment;
    }

    public void run() {
        owner.listView.onRefreshComplete();
    }
}
