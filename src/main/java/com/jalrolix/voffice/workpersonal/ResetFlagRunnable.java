/*
 * Runnable whose only effect is setting the host fragment's isSearching flag to false.
 */
package com.jalrolix.voffice.workpersonal;

class ResetFlagRunnable implements Runnable {
    final RequestListFragment host;

    ResetFlagRunnable(RequestListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.isSearching = false;
    }
}
