/*
 * Hides the soft keyboard on any touch, using the comment box's window token; returning false
 * leaves the touch to the view's own handling.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on the flash-sign dialog outside the comment box hides the keyboard.
 */
class ScrollTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(SignSelectDialogs.commentEdit.getWindowToken(), 0);
		return false;
	}
}
