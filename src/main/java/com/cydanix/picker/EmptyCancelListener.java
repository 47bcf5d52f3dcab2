/*
 * Cancel listener that does nothing, so cancelling the dialog runs no extra code.
 */
package com.cydanix.picker;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
	final UnitPickerDialog owner;

	EmptyCancelListener(UnitPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
