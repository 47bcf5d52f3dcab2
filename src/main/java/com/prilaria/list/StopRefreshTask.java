/*
 * Runnable that, when run, ends the pull-to-refresh animation on the owning list fragment's list
 * view.
 */
package com.prilaria.list;

class StopRefreshTask implements  Runnable {

    final DocumentListFragment owner;

    StopRefreshTask(DocumentListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.listView.onRefreshComplete();
    }
}
