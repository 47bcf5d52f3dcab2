/*
 * Reacts to its broadcast by reloading the sign count on ElectronicSignFragment and then setting
 * the owner's refreshPending flag.
 */
package com.pelrito.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final ElectronicSignFragment owner;

    ReloadReceiver(ElectronicSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadSignCount();
        owner.refreshPending = true;
    }
}
