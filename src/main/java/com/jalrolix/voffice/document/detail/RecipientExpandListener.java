package com.jalrolix.voffice.document.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class RecipientExpandListener implements m{
    final DocumentDetailActivity activity;
	RecipientExpandListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
    @Override
    public void a(boolean isExpaned) {
        // The minus icon needs both an expanded layout and a non-empty taskItems list.
        if(isExpaned && activity.taskItems.size() > 0) {
        	activity.iconNine.setImageResource(R.drawable.ic_tru_black_06);
        }
        else {
        	activity.iconNine.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
