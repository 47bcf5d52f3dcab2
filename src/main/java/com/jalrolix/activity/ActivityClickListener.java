/*
 * Click handler for a LoginActivity2 dialog button. It acts only while retryPending is set: it
 * closes the dialog, clears confirmShown, and runs onLoginClick again with the tapped view.
 */
package com.jalrolix.activity;

import android.app.Dialog;
import android.view.View;

class ActivityClickListener implements android.view.View.OnClickListener {
   final LoginActivity2 activity;
   final Dialog dialog; 
   
   ActivityClickListener(LoginActivity2 activity, Dialog dialog){
	   this.activity = activity;
	   this.dialog = dialog;
   }
   
    public void onClick(View v)
    {
        if (!activity.retryPending) {
            return;
        }
        dialog.dismiss();
        activity.confirmShown = false;
        activity.onLoginClick(v);
    }
}
