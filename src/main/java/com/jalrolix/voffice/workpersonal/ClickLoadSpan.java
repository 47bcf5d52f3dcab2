/*
 * A clickable text span for RequestListFragment that opens the date picker at its fromDate and
 * draws as blue, non-underlined text.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class ClickLoadSpan extends ClickableSpan {
	final RequestListFragment owner;

	ClickLoadSpan(RequestListFragment requestListFragment) {
		owner = requestListFragment;
	}

	@Override
	public void onClick(View widget) {
		// isSearching is set before the picker opens, so repeated taps open at most one picker
		// until something clears the flag.
		if (owner.isSearching) {
			return;
		}
		owner.isSearching = true;
		owner.showDatePicker(owner.fromDate, true);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(owner.activity.getResources().getColor(
				R.color.BLUE_COLOR));
	}
}
