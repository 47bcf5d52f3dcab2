/*
 * Reads the "docID" string extra from each received broadcast and passes it, with action id
 * 20451804, to the host fragment's pagerAdapter.onNamedAction; a broadcast without that extra
 * passes null.
 */
package com.prilaria.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for document id events.
 */
class DocIdReceiver extends BroadcastReceiver {


    final DocumentTabsFragment host;

    /**
     * Class constructor.
     *
     * @param fragment host fragment
     */
    DocIdReceiver(DocumentTabsFragment fragment) {

        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String docId = intent.getStringExtra("docID");
        int recvIndex = 20451804;
        host.pagerAdapter.onNamedAction(recvIndex, docId);
    }
}
