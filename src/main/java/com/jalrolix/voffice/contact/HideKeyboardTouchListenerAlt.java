/*
 * Behaves like HideKeyboardTouchListener: on any touch it asks the input method manager to hide
 * the keyboard for the view's window and returns false, leaving the event unconsumed.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListenerAlt implements View.OnTouchListener {
	final ContactListFragment owner;

	HideKeyboardTouchListenerAlt(ContactListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}
}
