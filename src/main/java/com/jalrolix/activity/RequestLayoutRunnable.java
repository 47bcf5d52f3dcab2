/*
 * Runnable that asks VOfficeActivity's introPager to measure and lay itself out again.
 */
package com.jalrolix.activity;

class RequestLayoutRunnable implements Runnable {
	final VOfficeActivity activity;

	RequestLayoutRunnable(VOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.introPager.requestLayout();
	}

}
