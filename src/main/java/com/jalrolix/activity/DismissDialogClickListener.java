/*
 * Click handler that closes the activity's touchIdDialog, reading that field at click time.
 */
package com.jalrolix.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final VOfficeActivity activity;

	DismissDialogClickListener(VOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.touchIdDialog.dismiss();
	}

}
