/*
 * When run, clears the held DocumentListFragment5's isRefreshInProgress flag and touches nothing
 * else.
 */
package com.prilaria.list;

class PickerBusyResetRunnable implements Runnable {
    final DocumentListFragment5 fragment;

    PickerBusyResetRunnable(DocumentListFragment5 documentListFragment5) {
        this.fragment = documentListFragment5;
    }

    @Override
    public void run() {
        this.fragment.isRefreshInProgress = false;
    }
}
