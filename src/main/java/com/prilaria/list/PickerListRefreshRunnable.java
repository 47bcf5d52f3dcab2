/*
 * When run, calls onRefreshComplete on the held DocumentListFragment5's listView to end the
 * pull-to-refresh state.
 */
package com.prilaria.list;

class PickerListRefreshRunnable implements Runnable {
    final DocumentListFragment5 fragment;

    PickerListRefreshRunnable(DocumentListFragment5 documentListFragment5) {
        this.fragment = documentListFragment5;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
