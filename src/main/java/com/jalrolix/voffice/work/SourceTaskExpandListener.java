/*
 * Sets DetailSourceOrientedTask's attachment arrow when a(boolean) is called: ic_tru_black_06 only
 * when expanded and attachments exist, otherwise ic_cong_black_03.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class SourceTaskExpandListener implements com.andexert.expandablelayout.library.m {
	final DetailSourceOrientedTask detailTask;

	SourceTaskExpandListener(DetailSourceOrientedTask task) {
		this.detailTask = task;
	}

	@Override
	public void a(boolean expanded) {
		ImageView img;
		// Unlike ExpandStateListener2, there is no animation check here.
		if ((expanded) && (this.detailTask.attachments.size() > 0)) {
			img = this.detailTask.fileArrow;
			img.setImageResource(R.drawable.ic_tru_black_06);
		} else {
			img = this.detailTask.fileArrow;
			img.setImageResource(R.drawable.ic_cong_black_03);
		}
	}
}
