package com.cydanix.picker;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Shows the generic error and clears every loading indicator in the list.
 */
class ResetSearchTask implements Runnable {
	final ListFragment owner;

	ResetSearchTask(ListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.showErrorMessage(-1, "", owner.activity);
		owner.progressBar.setVisibility(View.GONE);
		DialogUtils.dismissLoading();
		ListFragment.listView.stopLoading();
	}
}
