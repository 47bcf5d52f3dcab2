/*
 * Receiver bound to WorkPersonalFragment2 that calls refreshData for every broadcast delivered to
 * it, without reading the intent or context.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A request was deleted or changed elsewhere: the list reloads.
 */
class ReloadReceiver extends BroadcastReceiver {
    final WorkPersonalFragment2 owner;

    ReloadReceiver(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshData();
    }
}
