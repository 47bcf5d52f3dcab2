/*
 * Click handler that closes the conclusion detail activity's signDialog, whichever view it is
 * attached to.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class ConclusionDetailClickListener implements View.OnClickListener {
	final ConclusionDetailActivity activity;
	
	ConclusionDetailClickListener(ConclusionDetailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.signDialog.dismiss();
	}
}
