/*
 * Touch listener that hides the soft keyboard from the touched view's window through the owner
 * fragment's activity. It returns false, so the touch still reaches the view's own handling.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final ContactListFragment owner;

	HideKeyboardTouchListener(ContactListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}
}
