/*
 * Closes the owning reject dialog when its cancel view is clicked, submitting nothing.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final RejectTaskDialog owner;

	CancelClickListener(RejectTaskDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
	}
}
