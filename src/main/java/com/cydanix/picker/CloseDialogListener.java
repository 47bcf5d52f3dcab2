/*
 * Routes a click to the static AboutAppDialog.dismiss and holds no state of its own.
 */
package com.cydanix.picker;

import android.view.View;

/**
 * The about dialog's close button.
 */
final class CloseDialogListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		AboutAppDialog.dismiss();
	}
}
