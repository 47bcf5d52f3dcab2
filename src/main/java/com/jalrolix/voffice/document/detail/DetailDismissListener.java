/*
 * Click handler that dismisses the one dialog it was given at construction, whichever view fires
 * the click.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class DetailDismissListener implements View.OnClickListener{
	final DocumentDetailActivity activity;
	final Dialog dialog;
	DetailDismissListener(DocumentDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
