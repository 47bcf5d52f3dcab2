/*
 * Broadcast receiver that calls owner.refreshList() for every broadcast it gets, ignoring the
 * intent's action and extras. Which broadcasts arrive depends on the filter used to register it.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignListAfterSignReceiver extends BroadcastReceiver {
    final SignListFragment3 owner;

    SignListAfterSignReceiver(SignListFragment3 owner) {
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.owner.refreshList();
    }
}
