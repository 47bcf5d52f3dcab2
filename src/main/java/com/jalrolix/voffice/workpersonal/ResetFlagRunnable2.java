/*
 * Runnable meant to be posted with a delay; until it runs, whatever checks owner.clickLocked stays
 * locked.
 */
package com.jalrolix.voffice.workpersonal;

/**
 * Lets the date links open a picker again.
 */
class ResetFlagRunnable2 implements Runnable {
    final WorkPersonalFragment owner;

    ResetFlagRunnable2(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clickLocked = false;
    }
}
