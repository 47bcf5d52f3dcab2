/*
 * When run, sets the forward-document activity's shared requesting flag back to false, and does
 * nothing else.
 */
package com.jalrolix.voffice.document.detail.userfoward;

class ResetFlagRunnable implements Runnable {
    final UserFowardDocActivity activity;

    ResetFlagRunnable(UserFowardDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requesting = false;
    }
}
