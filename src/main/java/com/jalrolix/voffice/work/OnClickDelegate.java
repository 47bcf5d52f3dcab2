/*
 * Click listener that hides WorkTabFragment's soft keyboard, whichever view was clicked.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class OnClickDelegate implements View.OnClickListener {
	final WorkTabFragment target;

	OnClickDelegate(WorkTabFragment target) {
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		this.target.hideKeyboard();
	}
}
