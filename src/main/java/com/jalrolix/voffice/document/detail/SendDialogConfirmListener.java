/*
 * Confirm handler that dismisses the dialog when present, calls sendDocument with the activity's
 * isEdited flag, and only afterwards sets sending to true.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class SendDialogConfirmListener implements View.OnClickListener{
	final DocumentSendActivity activity;
	final Dialog dialog;
	SendDialogConfirmListener(DocumentSendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (null != dialog) {
			dialog.dismiss();			
		}
		activity.sendDocument(activity.isEdited);
		activity.sending = true;
	}
}
