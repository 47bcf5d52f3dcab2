/*
 * A Runnable whose only effect is to clear RequestListFragment's isCreateClicked flag whenever it
 * runs.
 */
package com.jalrolix.voffice.workpersonal;

class ResetFlagTask implements Runnable {
	final RequestListFragment owner;

	ResetFlagTask(RequestListFragment requestListFragment) {
		owner = requestListFragment;
	}

	@Override
	public void run() {
		owner.isCreateClicked = false;
	}
}
