/*
 * Sets clickLocked false on the owner of its RequestItemClickListener2, so clicks guarded by that
 * flag go through again.
 */
package com.jalrolix.voffice.workpersonal;

class ResetClickFlagRunnable
        implements Runnable {

    final RequestItemClickListener2 owner;

    ResetClickFlagRunnable(RequestItemClickListener2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.clickLocked = false;
    }
}
