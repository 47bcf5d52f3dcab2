/*
 * Touch handler that opens the soft keyboard for the work tab's search box when it judges the
 * keyboard hidden, and always makes the box focusable by touch again.
 */
package com.jalrolix.voffice.work;

import android.view.MotionEvent;
import android.view.View;

class KeyboardVisibilityListener implements View.OnTouchListener {
	final WorkTabFragment owner;
	final View rootView;
	
	KeyboardVisibilityListener(WorkTabFragment fragment, View rootView) {
		owner = fragment;
		this.rootView = rootView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Example: a 2000-pixel root with a 1900-pixel rootView gives 100 / 2000 = 0.05, so
			// the keyboard is shown; at 1200 pixels the ratio is 0.4 and nothing is shown.
			double heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
	        double ratio = heightDiff / rootView.getRootView().getHeight();
	        // Under 20% of the screen taken: the soft keyboard is not showing
	        if(ratio < 0.2) 
	        	owner.showKeyboard(owner.searchEdit);
		}
		owner.searchEdit.setFocusableInTouchMode(true);
		return false;
	}
}
