/*
 * When run, ends the held DocumentListFragment's pull-to-refresh state through
 * listView.onRefreshComplete.
 */
package com.prilaria.list;

class StaffListRetryRunnable implements Runnable {
    final DocumentListFragment fragment;

    StaffListRetryRunnable(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
