/*
 * Touch handler that hides the soft keyboard for the touched view's window and makes
 * LoginActivity2's infoText visible.
 */
package com.jalrolix.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final LoginActivity2 activity; 
	HideKeyboardOnTouchListener(LoginActivity2 activity){
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.infoText.setVisibility(View.VISIBLE);
		// Returning false leaves the touch unconsumed, so the view still gets its normal click and
		// focus handling.
		return false;
	}

}
