/*
 * Cancel listener that does nothing, so cancelling the dialog leaves DocumentSendActivity
 * unchanged.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;

class SendCancelListener implements DialogInterface.OnCancelListener{
	final DocumentSendActivity activity;
	SendCancelListener(DocumentSendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {}
}
