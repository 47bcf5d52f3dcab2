/*
 * Refresh callback for a finished request: it reloads the activity's data, then broadcasts action
 * fragmentMotional_broadsast_delete with extra update_after_finished set to true for any receiver
 * registered for it.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Intent;

import com.app.core.listener.RefreshListener;

class FinishedRefreshListener implements RefreshListener {
    final NewRequestActivity activity;

    FinishedRefreshListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.reloadData();
        Intent intent = new Intent("fragmentMotional_broadsast_delete");
        intent.putExtra("update_after_finished", true);
        activity.sendBroadcast(intent);
    }
}
