/*
 * Refresh callback for a forwarded request: it reloads the activity's data, then broadcasts
 * fragmentMotional_broadsast_delete with update_after_forward set to true for any registered
 * receiver.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Intent;

import com.app.core.listener.RefreshListener;

class ForwardRefreshListener implements RefreshListener {
    final NewRequestActivity activity;

    ForwardRefreshListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.reloadData();
        Intent intent = new Intent("fragmentMotional_broadsast_delete");
        intent.putExtra("update_after_forward", true);
        activity.sendBroadcast(intent);
    }
}
