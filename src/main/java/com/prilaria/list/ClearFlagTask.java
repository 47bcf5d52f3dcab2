/*
 * Runnable that sets the owning list fragment's reloading field back to false each time it runs.
 */
package com.prilaria.list;

class ClearFlagTask implements Runnable {

	final DocumentListFragment2 owner;

	ClearFlagTask(DocumentListFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.reloading = false;
	}
}
