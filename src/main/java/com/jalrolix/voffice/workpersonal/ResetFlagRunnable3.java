package com.jalrolix.voffice.workpersonal;

/**
 * Clears pickerLocked when run, letting the date links open a picker again.
 */
class ResetFlagRunnable3 implements Runnable {
    final WorkPersonalFragment2 owner;

    ResetFlagRunnable3(WorkPersonalFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.pickerLocked = false;
    }
}
