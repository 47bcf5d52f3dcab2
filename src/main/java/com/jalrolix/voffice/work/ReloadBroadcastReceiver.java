/*
 * Passes every broadcast it receives, whatever the intent contains, to the host fragment's
 * reloadSearchMissions.
 */
package com.jalrolix.voffice.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for reload search missions
 */
class ReloadBroadcastReceiver extends BroadcastReceiver {

    final UnitsAssignedFragment host;

    ReloadBroadcastReceiver(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.reloadSearchMissions();
    }
}
