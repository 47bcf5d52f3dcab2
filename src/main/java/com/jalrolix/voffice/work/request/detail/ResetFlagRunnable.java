/*
 * Clears NewRequestActivity's isProcessing flag when run, whatever value the flag held before.
 */
package com.jalrolix.voffice.work.request.detail;

class ResetFlagRunnable implements Runnable {
    final NewRequestActivity activity;

    ResetFlagRunnable(NewRequestActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.isProcessing = false;
    }
}
