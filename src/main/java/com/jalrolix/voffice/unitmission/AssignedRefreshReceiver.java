/*
 * Broadcast receiver that makes the owning UnitsAssignedFragment retry its load whenever an intent
 * arrives; the intent's contents are ignored.
 */
package com.jalrolix.voffice.unitmission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AssignedRefreshReceiver extends BroadcastReceiver {

    final UnitsAssignedFragment owner;

    AssignedRefreshReceiver(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.retryLoad();
    }
}
