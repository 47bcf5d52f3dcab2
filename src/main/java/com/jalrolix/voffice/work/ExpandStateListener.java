/*
 * Sets SourceWorkFromDocumentActivity's stateIcon from the boolean passed to a: ic_tru_black_06
 * when it is true, ic_cong_black_03 when it is false.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class ExpandStateListener implements com.andexert.expandablelayout.library.m {
	final SourceWorkFromDocumentActivity activity;
	
	ExpandStateListener(SourceWorkFromDocumentActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void a(boolean isExpanded) {
		if (isExpanded) {
			activity.stateIcon.setImageResource(R.drawable.ic_tru_black_06);
		} else {
			activity.stateIcon.setImageResource(R.drawable.ic_cong_black_03);
		}
	}
}
