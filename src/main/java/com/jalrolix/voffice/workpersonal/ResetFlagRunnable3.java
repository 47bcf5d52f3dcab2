package com.jalrolix.voffice.workpersonal;

/**
 * Clears dialogShowing when run, letting the fragment open its dialog again.
 */
class ResetFlagRunnable3 implements Runnable {
    final WorkPersonalFragment2 owner;

    ResetFlagRunnable3(WorkPersonalFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.dialogShowing = false;
    }
}
