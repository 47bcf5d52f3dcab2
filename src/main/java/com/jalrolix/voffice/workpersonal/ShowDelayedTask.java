/*
 * Waits 30 ms on the thread that runs it, then makes CardAssignFragment's list visible. An
 * interrupted sleep is logged, and the list is still shown.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class ShowDelayedTask implements Runnable {
	final CardAssignFragment owner;

	ShowDelayedTask(CardAssignFragment cardAssignFragment) {
		owner = cardAssignFragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(30);
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.listView
				.setVisibility(View.VISIBLE);
	}
}
