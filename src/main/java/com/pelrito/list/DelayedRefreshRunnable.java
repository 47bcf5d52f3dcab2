/*
 * Runnable that, when run, tells the owning list fragment's pull-to-refresh list view that its
 * refresh has finished.
 */
package com.pelrito.list;

class DelayedRefreshRunnable implements Runnable {
	final SellaDorListFragment owner;

	DelayedRefreshRunnable(SellaDorListFragment owner){this.owner = owner;}
	@Override
	public void run() {
		owner.listView.onRefreshComplete();
	}
}
