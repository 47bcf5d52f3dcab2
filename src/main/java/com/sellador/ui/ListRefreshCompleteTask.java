/*
 * Runnable that ends the pull-to-refresh animation on a SignListFragment's list view.
 */
package com.sellador.ui;

class ListRefreshCompleteTask implements Runnable{
	final SignListFragment owner;
	
	ListRefreshCompleteTask(SignListFragment frag){
		owner = frag;
	}
	
	public void run() {
    	owner.listView.onRefreshComplete();
    }
}
