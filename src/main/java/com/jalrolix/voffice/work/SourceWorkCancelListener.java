/*
 * Cancel callback tied to SourceWorkFromDocumentActivity; its body is empty, so a cancel runs no
 * code here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class SourceWorkCancelListener implements DialogInterface.OnCancelListener {
	final SourceWorkFromDocumentActivity activity;
	
	SourceWorkCancelListener(SourceWorkFromDocumentActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
