/*
 * On refresh, calls NewRequestActivity.reloadData and then sends a broadcast with action
 * "fragmentMotional_broadsast_delete".
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Intent;

import com.app.core.listener.RefreshListener;

class NewRequestRefreshListener implements RefreshListener {
    final NewRequestActivity activity;

    NewRequestRefreshListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadData();
        // The broadcast goes out only after reloadData returns, so receivers are told after the
        // reload call.
        Intent intent = new Intent("fragmentMotional_broadsast_delete");
        activity.sendBroadcast(intent);
    }
}
