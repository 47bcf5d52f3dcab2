/*
 * Runnable that calls onRefreshComplete on its DocumentListFragment3's listView.
 */
package com.prilaria.list;

class PresenterRefreshTask implements java.lang.Runnable {
    final DocumentListFragment3 owner;
    PresenterRefreshTask(DocumentListFragment3 fragment) {
        owner = fragment;
    }

    public void run() {
        owner.listView.onRefreshComplete();
    }
}
