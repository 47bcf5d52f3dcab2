/*
 * Cancel callback for the approve dialog's progress spinner; its body is empty, so a cancel runs
 * no further code here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class ApproveDialogCancelListener implements DialogInterface.OnCancelListener {
	final ApproveDialog owner;
	
	ApproveDialogCancelListener(ApproveDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
