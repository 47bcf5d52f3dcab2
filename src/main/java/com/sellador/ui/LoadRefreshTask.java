/*
 * Runnable that, when run, ends the refreshing state of the SignListFragment3 pull-to-refresh
 * list.
 */
package com.sellador.ui;

class LoadRefreshTask implements Runnable {
    final SignListFragment3 fragment;

    LoadRefreshTask(SignListFragment3 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
