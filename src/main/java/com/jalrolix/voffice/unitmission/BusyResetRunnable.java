package com.jalrolix.voffice.unitmission;

/**
 * Clears the owner's dialogBusy flag when it is run.
 */
class BusyResetRunnable implements Runnable {

    final UnitsAssignedFragment owner;

    BusyResetRunnable(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialogBusy = false;
    }
}
