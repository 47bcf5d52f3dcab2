/*
 * When a dialog is dismissed, passes the owning VOfficeActivity to
 * VofficeUtils.scheduleDelayedTask and does nothing else.
 */
package com.jalrolix.activity;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
	final VOfficeActivity activity;
	ActivityDismissListener(VOfficeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		VofficeUtils.scheduleDelayedTask(activity);
	}

}
