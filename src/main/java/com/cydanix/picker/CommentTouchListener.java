package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the scroll view from taking touches from the comment box until the finger is lifted.
 */
class CommentTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
		return false;
	}
}
