/*
 * Click handler that closes the dialog and opens the system screen for this package's
 * draw-over-other-apps permission, using a package: URI.
 */
package com.jalrolix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OverlayPermissionClickListener implements android.view.View.OnClickListener {
   final LoginActivity2 activity;
   final Dialog dialog; 
   
   OverlayPermissionClickListener(LoginActivity2 activity, Dialog dialog){
	   this.activity = activity;
	   this.dialog = dialog;
   }
   
   public void onClick(View v)
    {
       dialog.dismiss();
       Intent settingsIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse((new StringBuilder("package:")).append(activity.getPackageName()).toString()));
       // Request code 1234 is what onActivityResult receives when the user returns from that
       // settings screen.
       activity.startActivityForResult(settingsIntent, 1234);
    }
}
