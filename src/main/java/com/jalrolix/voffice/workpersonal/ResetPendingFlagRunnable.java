/*
 * Sets createClicked false on the owning WorkPersonalFragment2 when run, reopening whatever that
 * flag guards.
 */
package com.jalrolix.voffice.workpersonal;

class ResetPendingFlagRunnable
        implements Runnable {
    final WorkPersonalFragment2 owner;

    ResetPendingFlagRunnable(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.createClicked = false;
    }
}
