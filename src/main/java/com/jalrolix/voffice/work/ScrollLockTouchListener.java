/*
 * On every touch, shows the keyboard for AssignTaskActivity's title field and stops parent views
 * from intercepting the touch until the finger lifts.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class ScrollLockTouchListener implements View.OnTouchListener {
	final AssignTaskActivity activity;

	ScrollLockTouchListener(AssignTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.activity.showKeyboard(this.activity.titleEdit);
		view.getParent().requestDisallowInterceptTouchEvent(true);
		// The masked action 1 is MotionEvent.ACTION_UP; parents may intercept touches again after
		// it.
		if ((event.getAction() & 0xFF) == 1) {
			view.getParent().requestDisallowInterceptTouchEvent(false);
		}
		// Returning false leaves the event unconsumed, so the view still handles it normally.
		return false;
	}
}
