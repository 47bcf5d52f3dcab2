/*
 * Clickable span on the units-assigned screen that opens the date picker on the fragment's toDate
 * value, passing true, and draws itself blue without an underline.
 */
package com.jalrolix.voffice.work;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class ApproveLinkSpan extends ClickableSpan {
	final UnitsAssignedFragment owner;
	
	ApproveLinkSpan(UnitsAssignedFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(View widget) {
		// The flag is raised before the picker opens so a second tap cannot open another one; this
		// span never clears it.
		if (!owner.datePickerShowing) {
			owner.datePickerShowing = true;
			owner.showDatePicker(owner.toDate, true);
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
