/*
 * Runnable for a DepartTreePopup that shows DialogUtils' error with code -1 on its host activity,
 * then dismisses the progress indicator.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.utils.DialogUtils;

class ReloadTask implements Runnable {
    final DepartTreePopup host;

    ReloadTask(DepartTreePopup popup) {
        this.host = popup;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.host.hostActivity);
        DialogUtils.dismissProgress();
    }
}
