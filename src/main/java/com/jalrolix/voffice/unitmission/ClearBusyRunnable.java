package com.jalrolix.voffice.unitmission;

/**
 * Clears the owner's loadCancelled flag when it is run.
 */
class ClearBusyRunnable implements Runnable {

    final UnitMissionFragment owner;

    ClearBusyRunnable(UnitMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadCancelled = false;
    }
}
