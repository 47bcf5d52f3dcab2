/*
 * Dialog key listener that reports every key event as handled, so keys such as Back never reach
 * the dialog's default handling.
 */
package com.jalrolix.voffice.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChartKeyListener implements DialogInterface.OnKeyListener {
	final FileDownloadTask2 owner;

	ChartKeyListener(FileDownloadTask2 task) {
		owner = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
