/*
 * Ends the pull-to-refresh animation on the owner's list when run, so it can be posted for a
 * delayed stop.
 */
package com.sellador.ui;

class ListRefreshLaterRunnable implements Runnable {
	
	final SellaDorListFragment2 owner;
	
	ListRefreshLaterRunnable(SellaDorListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.onRefreshComplete();
	}

}
