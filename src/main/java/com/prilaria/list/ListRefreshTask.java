/*
 * Runnable that calls onRefreshComplete on the listView of its DocumentListFragment4.
 */
package com.prilaria.list;

class ListRefreshTask implements java.lang.Runnable {
    final DocumentListFragment4 owner;
    ListRefreshTask(DocumentListFragment4 presenterFragment) {
        owner = presenterFragment;
    }

    public void run() {
        owner.listView.onRefreshComplete();
    }
}
