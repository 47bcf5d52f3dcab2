/*
 * Turns fingerprint enrollment broadcasts into short toasts, shown through LoginActivity2's
 * appContext. The intent action picks one of three messages; for removal and addition the
 * fingerIndex extra is placed in front of the text. Any other action leaves the toast null, so
 * nothing is shown.
 */
package com.jalrolix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class FingerprintEventReceiver extends BroadcastReceiver {
	final LoginActivity2 activity;
	FingerprintEventReceiver(LoginActivity2 activity){
		this.activity = activity; 
	}
	@Override
    public void onReceive(Context unusedContext, Intent intent)
    {
		Toast toast = null;
        String action = intent.getAction();
        if ("com.samsung.android.intent.action.FINGERPRINT_RESET".equals(action))
        {
            toast = Toast.makeText(activity.appContext, "all fingerprints are removed", Toast.LENGTH_SHORT);
        } else
        if ("com.samsung.android.intent.action.FINGERPRINT_REMOVED".equals(action))
        {
            // A missing fingerIndex extra falls back to 0, so the text reads "0 fingerprints is
            // removed".
            int fingerIndex = intent.getIntExtra("fingerIndex", 0);
            toast = Toast.makeText(activity.appContext, (new StringBuilder()).append(fingerIndex).append(" fingerprints is removed").toString(), Toast.LENGTH_SHORT);
        } else
        if ("com.samsung.android.intent.action.FINGERPRINT_ADDED".equals(action))
        {
            int fingerIndex = intent.getIntExtra("fingerIndex", 0);
            toast = Toast.makeText(activity.appContext, (new StringBuilder()).append(fingerIndex).append(" fingerprints is added").toString(), Toast.LENGTH_SHORT);
        }
        if(toast != null)
        {
        	toast.show();
        }
    }
}
