/*
 * Runnable that, when run, shows an error through DialogUtils.showError for DocumentSendActivity
 * using fixed arguments.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class DocumentSendReloadTask implements Runnable{
	final DocumentSendActivity activity;
	DocumentSendReloadTask(DocumentSendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		DialogUtils.showError(-1, "", activity);
	}
}
