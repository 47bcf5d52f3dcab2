/*
 * Dialog dismiss listener that keeps a reference to the conclusion detail activity it was built
 * for; a dismissal runs no work here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class ConclusionDetailDismissListener implements DialogInterface.OnDismissListener {
	final ConclusionDetailActivity activity; 
	
    ConclusionDetailDismissListener(ConclusionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
		
	}
}
