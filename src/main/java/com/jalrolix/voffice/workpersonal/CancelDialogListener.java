/*
 * A click listener bound to one Dialog; the view passed to onClick is ignored.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

// Closes the dialog it was created with
class CancelDialogListener implements View.OnClickListener {
	final CardAssignActivity activity;
	/**
	 * The dialog is captured once, so a click closes this instance even if another dialog has been
	 * shown since.
	 */
	final Dialog dialog;

	CancelDialogListener(CardAssignActivity cardAssignActivity, Dialog tooltipDialog) {
		activity = cardAssignActivity;
		dialog = tooltipDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
