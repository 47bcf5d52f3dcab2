/*
 * Sets the current-month header image from the boolean passed to a: true shows ic_tru_black_06 and
 * false shows ic_cong_black_03. It writes to the activity's package-visible
 * currentMonthHeaderImage field.
 */
package com.jalrolix.voffice.datausage;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class CurrentMonthToggleListener implements m {

	final DataUsageActivity activity;

	CurrentMonthToggleListener(DataUsageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean state) {
		if (state) {
			activity.currentMonthHeaderImage.setImageResource(R.drawable.ic_tru_black_06);
		} else {
			activity.currentMonthHeaderImage.setImageResource(R.drawable.ic_cong_black_03);
		}

	}

}
