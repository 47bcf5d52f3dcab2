/*
 * When run, calls DialogUtils.showError on the activity with code -1 and an empty message.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.utils.DialogUtils;

class ShowMessageRunnable implements Runnable {
   
   final DocumentSendActivity activity;
   
   ShowMessageRunnable(DocumentSendActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      DialogUtils.showError(-1, "", this.activity);
   }
}
