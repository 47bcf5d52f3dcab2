/*
 * Focus handler for a DocumentSendActivity view: gaining focus calls onStaffListLoaded, and losing
 * it closes the drop-down and clears its shown, pending and delayed flags.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class SendFocusChangeListener implements View.OnFocusChangeListener{
	final DocumentSendActivity activity;
	SendFocusChangeListener(DocumentSendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			activity.onStaffListLoaded();
		}
		else {
			// Focus lost: close the drop-down and reset its state.
			if (activity.dropDownWindow != null) {
				activity.dropDownWindow.dismiss();
				activity.dropDownShown = false;
				activity.searchPending = false;
				activity.searchDelayed = false;
			}
		}
	}
}
