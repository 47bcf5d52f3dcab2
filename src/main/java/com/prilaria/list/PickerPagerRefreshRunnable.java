/*
 * When run, ends the held DocumentListFragment5's pull-to-refresh state through
 * listView.onRefreshComplete.
 */
package com.prilaria.list;

class PickerPagerRefreshRunnable implements Runnable {
    final DocumentListFragment5 fragment;

    PickerPagerRefreshRunnable(DocumentListFragment5 documentListFragment5) {
        this.fragment = documentListFragment5;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
