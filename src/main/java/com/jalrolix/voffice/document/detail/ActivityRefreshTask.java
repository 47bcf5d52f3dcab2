/*
 * Shows the shared error dialog with code -1 and an empty message, then dismisses the progress
 * indicator.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

final class ActivityRefreshTask implements Runnable {
	final DocumentDetailActivity activity;

	ActivityRefreshTask(DocumentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DialogUtils.showError(-1, "", activity.activity);
		DialogUtils.dismissProgress();
	}
}
