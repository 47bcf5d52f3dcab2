/*
 * Tracks connectivity broadcasts for the host tab fragment. A broadcast reporting no connectivity
 * sets host.isSearching. The next broadcast with connectivity re-applies
 * DocumentParams.searchAllKey through applySearchKey if that flag was set, then clears it.
 */
package com.prilaria.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Broadcast receiver for network state events.
 */
class NetworkStateReceiver2 extends BroadcastReceiver {

    final DocumentTabsFragment host;

    /**
     * Class constructor.
     *
     * @param fragment host fragment
     */
    NetworkStateReceiver2(DocumentTabsFragment fragment) {

        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            if (host.isSearching) {
                host.applySearchKey(DocumentParams.searchAllKey);
            }
            host.isSearching = false;
        } else {
            host.isSearching = true;
        }
    }
}
