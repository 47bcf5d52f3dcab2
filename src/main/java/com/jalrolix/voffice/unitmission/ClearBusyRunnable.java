package com.jalrolix.voffice.unitmission;

/**
 * Clears the owner's dialogBusy flag when it is run.
 */
class ClearBusyRunnable implements Runnable {

    final UnitMissionFragment owner;

    ClearBusyRunnable(UnitMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialogBusy = false;
    }
}
