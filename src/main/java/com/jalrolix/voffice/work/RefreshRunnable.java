/*
 * When run, makes WorkTabFragment's tab strip refresh through notifyDataSetChanged.
 */
package com.jalrolix.voffice.work;

class RefreshRunnable implements Runnable {
	final WorkTabFragment owner;

	RefreshRunnable(WorkTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.tabStrip.notifyDataSetChanged();
	}
}
