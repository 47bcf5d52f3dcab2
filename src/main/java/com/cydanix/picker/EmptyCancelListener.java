package com.cydanix.picker;

import android.content.DialogInterface;

/**
 * Cancelling does nothing extra.
 */
class EmptyCancelListener implements DialogInterface.OnCancelListener {
	final DetailPageHandler owner;

	EmptyCancelListener(DetailPageHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
