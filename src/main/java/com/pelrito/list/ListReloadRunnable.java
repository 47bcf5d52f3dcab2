/*
 * Stops SignListFragment's pull-to-refresh indicator when run, like ListRefreshRunnable.
 */
package com.pelrito.list;

class ListReloadRunnable implements Runnable {
	final SignListFragment fragment;
	ListReloadRunnable(SignListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		fragment.listView.onRefreshComplete();
	}
}
