/*
 * Runnable bound to a SellaDorListFragment3 at construction; its run method performs no work.
 */
package com.sellador.ui;

class DelayedRunnable implements Runnable {
	final SellaDorListFragment3 fragment;

	DelayedRunnable(SellaDorListFragment3 listFragment3) {
		this.fragment = listFragment3;
	}

	@Override
	public void run() {
	}
}
