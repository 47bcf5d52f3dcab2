/*
 * Builds and shows a centered alert dialog that cannot be cancelled when run. It keeps the dialog
 * and its two text views in DelayedDialogHelper's static fields, where other code can reach and
 * dismiss them. The message goes into tv_message, and the button label goes into tv_OK, whose
 * click is handled by an OwnerClickListener given this object.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

final class ConfirmHost implements Runnable {
	     final Context context;
	     final String message;
	     final String okText;
	
	    ConfirmHost(Context context, String message, String okText) {
	       this.context = context;
	       this.message = message;
	       this.okText = okText;
	    }
	
	     @Override
	     public void run() {
 		    // Any dialog DelayedDialogHelper already holds is dismissed first, because its field
 		    // is overwritten below and it tracks only one dialog.
 		    DelayedDialogHelper.dismiss();
 		    LayoutInflater inflater = LayoutInflater.from(context);
 		    View dialogView = inflater.inflate(R.layout.popup_alert, null);
 		    DelayedDialogHelper.dialog = new Dialog(context, R.style.MyDialogTheme);
 		    DelayedDialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		    DelayedDialogHelper.dialog.setContentView(dialogView);
 		    DelayedDialogHelper.dialog.show();
 		    DelayedDialogHelper.dialog.setCancelable(false);
 		    DelayedDialogHelper.dialog.getWindow().setGravity(Gravity.CENTER);
 
 		    DelayedDialogHelper.titleView = (TextView) dialogView.findViewById(R.id.tv_message);
 		    // titleView ends up holding the tv_message view, and messageView holds tv_OK, the
 		    // clickable label.
 		    DelayedDialogHelper.messageView = (TextView) dialogView.findViewById(R.id.tv_OK);
 
 		    DelayedDialogHelper.titleView.setText(this.message);
 		    DelayedDialogHelper.messageView.setText(this.okText);
 		    DelayedDialogHelper.messageView.setOnClickListener(new OwnerClickListener(this));
 	    }
     }
