/*
 * Clickable span on the units-assigned screen that opens the date picker on the fragment's
 * fromDate value, passing false, and draws itself blue without an underline.
 */
package com.jalrolix.voffice.work;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class DetailLinkSpan extends ClickableSpan {
	final UnitsAssignedFragment owner;
	
	DetailLinkSpan(UnitsAssignedFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is raised before the picker opens so a repeated tap cannot open another one;
		// this span never lowers it.
		if (!owner.datePickerShowing) {
			owner.datePickerShowing = true;
			owner.showDatePicker(owner.fromDate, false);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(owner.activity.getResources()
				.getColor(R.color.BLUE_COLOR));
	}
}
