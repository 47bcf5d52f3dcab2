/*
 * When run, sets NewRequestActivity's isBusy flag back to false and touches nothing else.
 */
package com.jalrolix.voffice.work.request.detail;

class ClearBusyFlagRunnable implements Runnable {
    final NewRequestActivity activity;

    ClearBusyFlagRunnable(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isBusy = false;
    }
}
