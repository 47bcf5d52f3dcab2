/*
 * Touch listener for the create-conclusion screen that hides the soft keyboard whenever the view
 * it is attached to is touched.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CreateConclusionHideKeyboardListener implements View.OnTouchListener { 
	final CreateConclusionActivity activity; 
	
    CreateConclusionHideKeyboardListener(CreateConclusionActivity activity) {
		this.activity = activity;
	}

    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	// Returning false leaves the touch unconsumed, so the view still scrolls, clicks or takes
    	// focus as it would without this listener.
    	return false;
    } 
    	
}
