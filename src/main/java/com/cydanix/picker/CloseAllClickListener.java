/*
 * Click handler that closes the attachment popup through the static AttachFilePopup2.dismiss,
 * without using the owner it holds.
 */
package com.cydanix.picker;

import android.view.View;

class CloseAllClickListener implements View.OnClickListener {
	final AttachFilePopup2 owner;

	CloseAllClickListener(AttachFilePopup2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		AttachFilePopup2.dismiss();
	}
}
