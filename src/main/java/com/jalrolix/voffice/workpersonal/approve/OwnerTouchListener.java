/*
 * Hides the owning reject dialog's keyboard on each touch and returns false, so scrolling, clicks
 * and other normal touch handling continue.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.MotionEvent;
import android.view.View;

class OwnerTouchListener implements View.OnTouchListener {
	final RejectTaskDialog owner;

	OwnerTouchListener(RejectTaskDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		owner.hideKeyboard();
		return false;
	}
}
