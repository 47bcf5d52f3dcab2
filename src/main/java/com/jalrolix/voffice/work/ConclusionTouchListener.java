/*
 * Touch handler that hides the soft keyboard for the touched view's window on any touch event. It
 * returns false so the view still receives and handles the touch normally.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConclusionTouchListener implements View.OnTouchListener {
	final CreateConclusionActivity activity;
	
	ConclusionTouchListener(CreateConclusionActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard on screen when the user opened it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
	}
}
