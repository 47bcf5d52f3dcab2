/*
 * Single tick of the CountUpPopup counter, which updates the display and reposts itself until the
 * limit second is reached.
 */
package com.cydanix.picker;

import android.os.SystemClock;

class CountUpTickTask implements Runnable {
	final CountUpPopup owner;

	CountUpTickTask(CountUpPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.elapsedTime = SystemClock.uptimeMillis() - owner.startTime;
		owner.totalTime = owner.baseTime + owner.elapsedTime;
		// For example, totalTime 50370 gives 50 seconds (50370/1000 % 60) and 37 hundredths
		// (370/10).
		int updatedSeconds = (int) (owner.totalTime / 1000) % 60;
		int updatedMiliseconds = (int) (owner.totalTime % 1000) / 10;
		owner.secondsText.setText(String.format("%02d", updatedSeconds) + ".");
		owner.milliText.setText(String.format("%02d", updatedMiliseconds));

		// The task reposts itself before the limit check, so removeCallbacks below cancels that
		// pending run and the counter stops at the limit.
		owner.handler.postDelayed(this, 0);

		// stop ticking once the limit second is reached
		if (updatedSeconds == owner.limitSecond) {
			owner.handler.removeCallbacks(owner.tickTask);

			if (!owner.keepOpen) {
				owner.callback.onAction();
			}
		}
	}
}
