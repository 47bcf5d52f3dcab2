/*
 * Click handler whose only effect is to dismiss the dialog it was constructed with when the button
 * is tapped.
 */
package com.jalrolix.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements android.view.View.OnClickListener {
   final LoginActivity2 activity;
   final Dialog dialog; 
   
   CancelDialogClickListener(LoginActivity2 activity, Dialog dialog){
	   this.activity = activity;
	   this.dialog = dialog;
   }
   
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
