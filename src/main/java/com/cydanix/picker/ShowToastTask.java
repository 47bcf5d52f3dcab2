/*
 * Runnable that shows the generic error through DialogUtils.showError with code -1 and empty text,
 * using the owner's activity.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class ShowToastTask implements Runnable {
	final UnitPickerDialog owner;

	ShowToastTask(UnitPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.showError(-1, "", owner.activity);
	}
}
