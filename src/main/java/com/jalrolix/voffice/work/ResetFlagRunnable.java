package com.jalrolix.voffice.work;

/**
 * Resets the date picker flag of the host fragment.
 */
class ResetFlagRunnable implements Runnable {

    final UnitsAssignedFragment host;

    ResetFlagRunnable(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Marks the picker closed so another can be opened.
        host.datePickerShowing = false;
    }
}
