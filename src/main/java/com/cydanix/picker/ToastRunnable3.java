/*
 * Runnable that shows an error through DialogUtils on the owner's activity, passing -1 and an
 * empty message, then dismisses the progress indicator.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class ToastRunnable3 implements Runnable {

    final StaffPickerDialog2 owner;

    ToastRunnable3(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        DialogUtils.dismissProgress();
    }
}
