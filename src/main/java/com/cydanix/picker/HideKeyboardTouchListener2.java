/*
 * Touch handler that hides the soft keyboard whenever the touched view is touched.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final UserPickerDialog2 owner;
	
	HideKeyboardTouchListener2(UserPickerDialog2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    InputMethodManager imm =  (InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    // Returning false leaves the touch unconsumed, so the view's own touch handling still
	    // runs.
	    return false;
	}
}
