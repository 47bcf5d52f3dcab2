/*
 * When run, clears the held DocumentListFragment's requestPending flag and touches nothing else.
 */
package com.prilaria.list;

class StaffListBusyResetRunnable implements Runnable {
    final DocumentListFragment fragment;

    StaffListBusyResetRunnable(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void run() {
        this.fragment.requestPending = false;
    }
}
