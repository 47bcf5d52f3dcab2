/*
 * Runnable that, when run, tells the owning list fragment's pull-to-refresh list view that its
 * refresh has finished.
 */
package com.pelrito.list;

class DelayedLoaderRunnable implements Runnable {
	final SellaDorListFragment owner;

	DelayedLoaderRunnable(SellaDorListFragment owner){this.owner = owner;}
	@Override
	public void run() {
		owner.listView.onRefreshComplete();
	}
}
