/*
 * Sets iconSeven from the flag it receives: ic_tru_black_06 only when the flag is true and
 * groupList is non-empty; any other case shows ic_cong_black_03.
 */
package com.jalrolix.voffice.document.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class FileExpandListener implements m {
	final DocumentDetailActivity activity;
	FileExpandListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void a(boolean isExpaned) {
		if(isExpaned && activity.groupList.size() > 0) {
			activity.iconSeven.setImageResource(R.drawable.ic_tru_black_06);
		}
		else {
			activity.iconSeven.setImageResource(R.drawable.ic_cong_black_03);
		}
	}
}
