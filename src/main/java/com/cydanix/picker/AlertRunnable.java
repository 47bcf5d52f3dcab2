/*
 * Runnable bound to a UserPickerDialog that shows a DialogUtils error in that dialog's activity,
 * using -1 and an empty message, then dismisses the progress dialog.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class AlertRunnable implements Runnable {
    final UserPickerDialog owner;

    AlertRunnable(UserPickerDialog departSearchScreen) {
        this.owner = departSearchScreen;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.owner.activity);
        DialogUtils.dismissProgress();
    }
}
