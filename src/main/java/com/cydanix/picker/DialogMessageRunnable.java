/*
 * Runnable bound to a StaffPickerDialog2 that shows a DialogUtils error in that dialog's activity,
 * using -1 and an empty message, then dismisses the progress dialog.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class DialogMessageRunnable implements Runnable {
    final StaffPickerDialog2 owner;

    DialogMessageRunnable(StaffPickerDialog2 picker) {
        this.owner = picker;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.owner.activity);
        DialogUtils.dismissProgress();
    }
}
