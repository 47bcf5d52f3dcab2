/*
 * Receiver bound to RequestListFragment; every broadcast it receives calls the fragment's refresh,
 * and the intent's action and extras are never read.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A request was deleted or changed elsewhere: the list reloads from page one.
 */
class ReloadBroadcastReceiver extends BroadcastReceiver {
    final RequestListFragment owner;

    ReloadBroadcastReceiver(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refresh();
    }
}
