/*
 * Touch listener for the create-conclusion screen that closes the soft keyboard on any touch of
 * the view it is set on.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CreateConclusionTapListener implements View.OnTouchListener { 
	final CreateConclusionActivity activity; 
	
    CreateConclusionTapListener(CreateConclusionActivity activity) {
		this.activity = activity;
	}

    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	// The touch is not consumed, so the view's normal touch handling still runs after the
    	// keyboard is hidden.
    	return false;
    } 
    	
}
