/*
 * Swaps the attachment arrow icon in TaskDitailActivity when a(boolean) reports the expanded
 * state, and does nothing while activity.isAnimating is true.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class ExpandStateListener2 implements com.andexert.expandablelayout.library.m {
	final TaskDitailActivity activity;

	ExpandStateListener2(TaskDitailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean expanded) {
		if (!this.activity.isAnimating) {
			ImageView l;
			// When expanded but with no attachments, the arrow still gets the ic_cong_black_03
			// icon.
			if ((expanded) && (this.activity.attachments.size() > 0)) {
				l = this.activity.fileArrow;
				l.setImageResource(R.drawable.ic_tru_black_06);
			} else {
				l = this.activity.fileArrow;
				l.setImageResource(R.drawable.ic_cong_black_03);
			}
		}
	}
}
