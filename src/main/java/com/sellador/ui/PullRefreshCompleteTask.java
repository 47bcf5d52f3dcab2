/*
 * Runnable that ends the pull-to-refresh indicator on its owner's list view.
 */
package com.sellador.ui;

class PullRefreshCompleteTask implements Runnable {
	final SignListFragment4 owner;

	PullRefreshCompleteTask(SignListFragment4 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.onRefreshComplete();
	}
}
