/*
 * Runnable that shows the generic DialogUtils error, with code -1 and no message text, on its
 * CardAssignActivity.
 */
package com.jalrolix.voffice.workpersonal;

import com.jalrolix.voffice.utils.DialogUtils;

class HideProgressTask implements Runnable {
    final CardAssignActivity activity;

    HideProgressTask(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
    }
}
