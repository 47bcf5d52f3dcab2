/*
 * Click handler that dismisses the dialog given at construction, skipping the call when it is
 * null; the activity is not touched.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class SendDialogDismissListener2 implements View.OnClickListener{
	final DocumentSendActivity activity;
	final Dialog dialog;
	SendDialogDismissListener2(DocumentSendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (null != dialog) {
			dialog.dismiss();
		}
	}
}
