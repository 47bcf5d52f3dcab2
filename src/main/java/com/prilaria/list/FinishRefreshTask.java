/*
 * Runnable that, each time it runs, calls onRefreshComplete on the owning list fragment's pull
 * list.
 */
package com.prilaria.list;

class FinishRefreshTask implements Runnable {

	final DocumentListFragment2 owner;

	FinishRefreshTask(DocumentListFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.pullList.onRefreshComplete();
	}
}
