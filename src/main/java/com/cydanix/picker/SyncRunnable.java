/*
 * Shows an error with code -1 and an empty message on the owner's context, then closes the
 * progress dialog.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class SyncRunnable implements Runnable {
    final UserPickerDialog task;
    SyncRunnable(UserPickerDialog owner) {
      task = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", task.context);
        DialogUtils.dismissProgress();
    }
}
