/*
 * When run, tells the given SignListFragment3's list view that its pull refresh has finished.
 */
package com.sellador.ui;

class RefreshRunnable implements Runnable {
    final SignListFragment3 fragment;

    RefreshRunnable(SignListFragment3 examinationTabFragment) {
        this.fragment = examinationTabFragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
