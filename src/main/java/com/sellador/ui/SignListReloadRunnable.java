/*
 * Runnable whose only effect is ending the refresh indicator on the owner's listView.
 */
package com.sellador.ui;

class SignListReloadRunnable implements Runnable {
    final SignListFragment4 owner;

    SignListReloadRunnable(SignListFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.onRefreshComplete();
    }
}
