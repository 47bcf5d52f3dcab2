/*
 * When run, calls onRefreshComplete on the held DocumentListFragment's listView to end its
 * refresh.
 */
package com.prilaria.list;

class StaffListRefreshRunnable implements Runnable {
    final DocumentListFragment fragment;

    StaffListRefreshRunnable(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
