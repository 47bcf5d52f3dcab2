/*
 * Runnable that ends a failed user load: it shows the generic error, hides the inline progress bar
 * and the progress dialog, and ends the list's refresh.
 */
package com.cydanix.picker;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetSearchTask implements Runnable {
	final UserPickerDialog2 owner;

	ResetSearchTask(UserPickerDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.showError(-1, "", owner.activity);
		owner.progressBar.setVisibility(View.GONE);
		DialogUtils.dismissProgress();
		UserPickerDialog2.listView.onRefreshComplete();
	}
}
