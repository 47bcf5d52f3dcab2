/*
 * On each callback, sets the activity's attachment icon to ic_tru_black_06 only when the flag is
 * true and at least one attachment exists, and to ic_cong_black_03 otherwise.
 */
package com.jalrolix.voffice.document.libsearch;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandStateListener implements m {

	final SearchDetailActivity activity;
	
	ExpandStateListener(SearchDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(boolean isExpanded) {
		if (isExpanded && activity.attachments.size() > 0) {
			activity.attachStateIcon
					.setImageResource(R.drawable.ic_tru_black_06);
		} else {
			activity.attachStateIcon
					.setImageResource(R.drawable.ic_cong_black_03);
		}
	}
}
