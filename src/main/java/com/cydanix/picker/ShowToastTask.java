package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Shows the generic error message for the owner's activity.
 */
class ShowToastTask implements Runnable {
	final DetailPageHandler owner;

	ShowToastTask(DetailPageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.showErrorMessage(-1, "", owner.activity);
	}
}
