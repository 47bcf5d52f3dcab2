package com.jalrolix.voffice.unitmission;

/**
 * Clears the owner's hasMoreData flag when it is run.
 */
class BusyResetRunnable implements Runnable {

    final UnitsAssignedFragment owner;

    BusyResetRunnable(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hasMoreData = false;
    }
}
