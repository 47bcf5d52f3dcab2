/*
 * Whenever the dialog is dismissed, whatever the cause, passes the activity to
 * VofficeUtils.scheduleDelayedTask.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class SendDialogDismissListener implements DialogInterface.OnDismissListener {
   
   final DocumentSendActivity activity;
   
   SendDialogDismissListener(DocumentSendActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onDismiss(DialogInterface dialog) {
      VofficeUtils.scheduleDelayedTask(this.activity);
   }
}
