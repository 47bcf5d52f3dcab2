package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Shows the result dialog with code -1 and empty text, then closes the progress dialog.
 */
class SyncRunnable implements Runnable {
    final DepartSearchScreen task;
    SyncRunnable(DepartSearchScreen k) {
      task = k;
    }

    @Override
    public void run() {
        DialogUtils.showResultDialog(-1, "", task.context);
        DialogUtils.dismissProgressDialog();
    }
}
