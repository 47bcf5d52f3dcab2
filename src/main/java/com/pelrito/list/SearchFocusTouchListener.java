package com.pelrito.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lang nghe touch vao khung nhap noi dung tim kiem
 */
class SearchFocusTouchListener implements View.OnTouchListener {
	final ElectronicSignFragment owner;

	SearchFocusTouchListener(ElectronicSignFragment owner){this.owner = owner;}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.searchEditText.setFocusableInTouchMode(true);
		return false;
	}
}
