/*
 * Runnable that calls onRefreshComplete on its DocumentListFragment3's listView.
 */
package com.prilaria.list;

class ReloadTask implements java.lang.Runnable {
    final DocumentListFragment3 owner;
    ReloadTask(DocumentListFragment3 inboxFragment) {
        owner = inboxFragment;
    }

    public void run() {
        owner.listView.onRefreshComplete();
    }
}
