/*
 * Does the same as NewRequestRefreshListener: calls NewRequestActivity.reloadData, then sends a
 * "fragmentMotional_broadsast_delete" broadcast.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Intent;

import com.app.core.listener.RefreshListener;

class NewRequestReloadListener implements RefreshListener {
    final NewRequestActivity activity;

    NewRequestReloadListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadData();
        // The order matters: the broadcast is sent only after reloadData has returned.
        Intent intent = new Intent("fragmentMotional_broadsast_delete");
        activity.sendBroadcast(intent);
    }
}
