/*
 * Click handler for the fingerprint option: with no registered finger it opens the keystore unlock
 * flow; otherwise it starts fingerprint login and closes touchIdDialog.
 */
package com.jalrolix.activity;

import android.view.View;

class TouchIdToggleListener implements View.OnClickListener {
	final VOfficeActivity activity;

	TouchIdToggleListener(VOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.hasRegisteredFinger) {
		activity.openKeystoreUnlock();
		} else {
		activity.loginWithFingerprint();
		activity.touchIdDialog.dismiss();
		}

	}

}
