package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class NetworkErrorTask implements Runnable {
   final StaffPickerDialog fragment;

   NetworkErrorTask(StaffPickerDialog picker) {
      super();
      this.fragment = picker;
   }

   @Override
   public void run() {
      // Error code -1 is the one onResponse uses for a status of -1.
      DialogUtils.showError(-1, "", this.fragment.activity);
      DialogUtils.dismissProgress();
   }
}
