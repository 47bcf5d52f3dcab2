/*
 * Touch handler for the create-conclusion screen that hides the soft keyboard for the touched
 * view's window on every touch. Returning false lets the touched view go on with its usual
 * handling.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CreateConclusionTouchListener implements View.OnTouchListener {
	final CreateConclusionActivity activity;
	
	CreateConclusionTouchListener(CreateConclusionActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS skips hiding when the user opened the keyboard explicitly.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
	}
}
