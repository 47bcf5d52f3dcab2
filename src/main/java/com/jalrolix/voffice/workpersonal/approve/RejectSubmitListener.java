/*
 * Submits the reject comment from RejectTaskDialog: trimmed non-blank text goes to the callback,
 * and blank text raises an error.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.workpersonal.detail.SelectionCallback;

class RejectSubmitListener implements View.OnClickListener {
	final RejectTaskDialog owner;
	final SelectionCallback commentCallback;
	final Activity activity;

	RejectSubmitListener(RejectTaskDialog owner,
	                     SelectionCallback commentCallback, Activity activity) {
		this.owner = owner;
		this.commentCallback = commentCallback;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Trimming means " ok " is sent as "ok", and whitespace-only input counts as empty; the
		// dialog is not dismissed here.
		if (owner.commentEditText.getText().toString().trim().length() > 0) {
			commentCallback.onSelected(owner.commentEditText.getText()
					.toString().trim());
		}else if (owner.commentEditText.getText().toString().trim().length() <= 0){
			DialogUtils.showError(-100, activity.getResources().getString(R.string.reject_not_input), activity);
			// Clears any whitespace left in the field after the error is shown.
			owner.commentEditText.setText("");
		}
	}
}
