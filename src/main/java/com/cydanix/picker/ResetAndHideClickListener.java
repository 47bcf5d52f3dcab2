/*
 * Click handler that clears DelayedDialogHelper's showing flag and then closes its dialog.
 */
package com.cydanix.picker;

import android.view.View;

class ResetAndHideClickListener implements View.OnClickListener {
	final AlertPopupRunnable owner;

	ResetAndHideClickListener(AlertPopupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DelayedDialogHelper.showing = false;
		DelayedDialogHelper.dismiss();
	}
}
