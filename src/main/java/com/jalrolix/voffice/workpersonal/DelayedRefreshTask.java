/*
 * Redraws the search fragment's tab strip. WorkSearchFragment posts it 300 ms after a
 * configuration change, once the locale has been reset.
 */
package com.jalrolix.voffice.workpersonal;

class DelayedRefreshTask implements Runnable {
	final WorkSearchFragment owner;

	DelayedRefreshTask(WorkSearchFragment workListFragment) {
		owner = workListFragment;
	}

    @Override
    public void run() {
	    owner.tabStrip.notifyDataSetChanged();
    }
}
