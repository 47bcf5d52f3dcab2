/*
 * Runnable for a StaffPickerDialog that shows DialogUtils' error with code -1 on the dialog's
 * activity, then dismisses the progress indicator.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class ReloadSearchTask implements Runnable {
    final StaffPickerDialog host;

    ReloadSearchTask(StaffPickerDialog dialog) {
        this.host = dialog;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.host.activity);
        DialogUtils.dismissProgress();
    }
}
