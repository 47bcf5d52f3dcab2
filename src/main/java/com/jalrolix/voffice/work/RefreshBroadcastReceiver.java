/*
 * Reacts to any broadcast, whatever the intent holds, by setting the fragment's refreshing flag
 * and reloading its list. ResetLoadingStateRunnable later reads that flag to end the refresh.
 */
package com.jalrolix.voffice.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for refreshing conclusion list
 */
class RefreshBroadcastReceiver extends BroadcastReceiver {

    final ConclusionListFragment fragment;

    RefreshBroadcastReceiver(ConclusionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshing = true;
        fragment.loadList();
    }
}
