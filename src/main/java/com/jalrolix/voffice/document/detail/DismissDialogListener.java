/*
 * On a click, closes the dialog given at construction. Nothing else on the activity changes.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
   
   final DocumentDetailActivity activity;
   final Dialog dialog;
   
   DismissDialogListener(DocumentDetailActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
   }
}
