/*
 * Runnable that stops the refresh indicator of a SellaDorFragment's pull-to-refresh list.
 */
package com.sellador.ui;

class ListRefreshRunnable implements Runnable{
	final SellaDorFragment owner;
	
	ListRefreshRunnable(SellaDorFragment frag){
		owner = frag;
	}
	
	public void run() {
    	owner.listView.onRefreshComplete();
    }
}
