/*
 * Sets the activity's attachmentIcon from the boolean it receives: ic_tru_black_06 when true,
 * ic_cong_black_03 when false, with no other state read or changed.
 */
package com.jalrolix.voffice.document.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class DetailExpandListener implements m{
	final DocumentDetailActivity activity;
	DetailExpandListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void a(boolean isExpaned) {
		if(isExpaned) {
			activity.attachmentIcon.setImageResource(R.drawable.ic_tru_black_06);
		}
		else {
			activity.attachmentIcon.setImageResource(R.drawable.ic_cong_black_03);
		}
	}
}
