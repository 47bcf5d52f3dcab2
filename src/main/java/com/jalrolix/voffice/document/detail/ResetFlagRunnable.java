/*
 * When run, sets the detail activity's isDetailLoading back to false, so later checks of that flag
 * see loading as finished.
 */
package com.jalrolix.voffice.document.detail;

class ResetFlagRunnable implements Runnable {
    final DocumentDetailActivity activity;
    ResetFlagRunnable(DocumentDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.isDetailLoading = false;
    }
}
