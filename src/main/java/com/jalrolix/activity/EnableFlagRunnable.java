/*
 * Runnable whose only effect is to set the activity's retryPending flag to true.
 */
package com.jalrolix.activity;

class EnableFlagRunnable implements Runnable {
    final LoginActivity2 activity;

    EnableFlagRunnable(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.retryPending = true;
    }
}
