/*
 * Consumes every key event sent to the dialog by returning true, so the back key cannot dismiss
 * it.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {
	final FileDownloadTask owner;

	BlockBackKeyListener(FileDownloadTask downloadController) {
		this.owner = downloadController;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
