/*
 * Stops the pull-to-refresh indicator of SignListFragment2's list when run.
 */
package com.pelrito.list;

class ReloadRunnable2
implements Runnable {
	final SignListFragment2 fragment;
	
	ReloadRunnable2(SignListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		this.fragment.listView.onRefreshComplete();
	}
}
