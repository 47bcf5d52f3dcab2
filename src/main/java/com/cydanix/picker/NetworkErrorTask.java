/*
 * Shows error code -1 through DialogUtils on the picker's activity, then hides the progress
 * dialog.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class NetworkErrorTask implements Runnable {
   final StaffPickerDialog owner;

   NetworkErrorTask(StaffPickerDialog picker) {
      super();
      this.owner = picker;
   }

   @Override
   public void run() {
      DialogUtils.showError(-1, "", this.owner.activity);
      DialogUtils.dismissProgress();
   }
}
