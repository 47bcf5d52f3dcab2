/*
 * Runnable bound to a DepartPickerDialog that shows a DialogUtils error in that dialog's
 * hostActivity, using -1 and an empty message, then dismisses the progress dialog.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class ToastRunnable implements Runnable {
    final DepartPickerDialog owner;

    ToastRunnable(DepartPickerDialog departPickerDialog) {
        this.owner = departPickerDialog;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.owner.hostActivity);
        DialogUtils.dismissProgress();
    }
}
