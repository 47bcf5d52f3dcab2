/*
 * Runnable that ends the pull-to-refresh animation on a SellaDorFragment's list when it runs.
 */
package com.sellador.ui;

class FragmentListRefreshRunnable implements Runnable{
	final SellaDorFragment owner;
	
	FragmentListRefreshRunnable(SellaDorFragment list){
		this.owner = list;
	}
	
	public void run() {
    	owner.listView.onRefreshComplete();
    }
}
