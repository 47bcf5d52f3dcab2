/*
 * Callback that ignores the selected string and makes DocumentDetailActivity reload its tasks
 * through loadTasks each time a value is selected.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.workpersonal.detail.ValueCallback;

class DetailUpdateListener implements ValueCallback{
	final DocumentDetailActivity activity;
	DetailUpdateListener(DocumentDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onValueSelected(String content) {
		activity.loadTasks();
	}
}
