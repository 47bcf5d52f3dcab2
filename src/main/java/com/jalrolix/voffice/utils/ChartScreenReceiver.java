/*
 * Screen-off sets owner.opened. An unlock clears it and, if the download had already completed,
 * calls onDownloadFinished at that point. An unlock that comes while opened is false does nothing,
 * so only a screen-off followed by an unlock reaches the call.
 */
package com.jalrolix.voffice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Holds back opening a FileDownloadTask2's finished file while the screen is off. */
class ChartScreenReceiver extends BroadcastReceiver {
	final FileDownloadTask2 owner;

	ChartScreenReceiver(FileDownloadTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			owner.opened = true;
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && owner.opened) {
			owner.opened = false;
			if (owner.downloadComplete)
				owner.onDownloadFinished();
		}
	}
}
