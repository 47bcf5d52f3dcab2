/*
 * Screen-off sets isSkipped. An unlock clears it and, when isDone is set, opens downloadedFile at
 * that point. An unlock that comes while isSkipped is false does nothing, so only a screen-off
 * followed by an unlock reaches the open call.
 */
package com.jalrolix.voffice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Holds back opening a DocumentDownloader's finished file while the screen is off. */
class ScreenStateReceiver2 extends BroadcastReceiver {
	final DocumentDownloader owner;

	ScreenStateReceiver2(DocumentDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			owner.isSkipped = true;
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && owner.isSkipped) {
			owner.isSkipped = false;
			if (owner.isDone)
				owner.openDownloadedFile(owner.downloadedFile);
		}
	}
}
