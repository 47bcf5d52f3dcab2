/*
 * Runnable that tells a DocumentListFragment4's pull-to-refresh list its refresh has finished.
 */
package com.prilaria.list;

class RefreshRunnable2 implements Runnable {
	final DocumentListFragment4 fragment;

	RefreshRunnable2(DocumentListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete();
	}
}
