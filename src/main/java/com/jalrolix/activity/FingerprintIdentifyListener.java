/*
 * Callback for a fingerprint identify request from LoginActivity2, where only onFinished does any
 * work. It clears the identifying flag and starts the account task on status 0. Otherwise it
 * decides whether resetIntendedIndex must run.
 */
package com.jalrolix.activity;

import android.widget.Toast;

import com.samsung.android.sdk.pass.SpassFingerprint;

class FingerprintIdentifyListener implements SpassFingerprint.IdentifyListener{
	final LoginActivity2 activity; 
	FingerprintIdentifyListener(LoginActivity2 activity){
		this.activity = activity;
		
	}
	@Override
	public void onReady() {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onFinished(int eventStatus) {
		activity.identifying = false;
        // reset stays true for every status except a non-zero one outside 100, 8, 13 and 4 that
        // arrives while feature 4 is enabled.
        boolean reset = true;
        if (eventStatus == 0)
        {
        	activity.startAccountTask();
        } else
        if (eventStatus != 100 && eventStatus != 8 && eventStatus != 13 && eventStatus != 4){
            if (!activity.spass.isFeatureEnabled(4)){
                if (eventStatus == 9){
                	Toast.makeText(activity.appContext, "Please connect own Backup Menu", Toast.LENGTH_SHORT).show();
                }
            } else {
                reset = false;
            }
        }
        if (reset) {
            activity.resetIntendedIndex();
        }
	}

}
