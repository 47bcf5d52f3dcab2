/*
 * Runnable that, when run, puts the given DocSignListFragment's list view into its refreshing
 * state.
 */
package com.pelrito.list;

class RefreshTaskRunnable implements Runnable {

	final DocSignListFragment fragment;

	RefreshTaskRunnable(DocSignListFragment docSignListFragment) {
		this.fragment = docSignListFragment;
	}

	@Override
	public void run() {
		this.fragment.listView.setRefreshing();
	}
}
