/*
 * Click handler that cancels the owning FileDownloadTask2's dialog, which fires any cancel
 * listener registered on it.
 */
package com.jalrolix.voffice.utils;

import android.view.View;

class ChartCancelClickListener implements View.OnClickListener {
	final FileDownloadTask2 owner;

	ChartCancelClickListener(FileDownloadTask2 task) {
		owner = task;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.cancel();
	}
}
