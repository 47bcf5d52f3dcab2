/*
 * Broadcast receiver that refreshes the review fragment's current tab, but only when
 * GlobalInfo.pendingCount is exactly 1 and the current tab is tab_review.
 */
package com.jalrolix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrolix.voffice.utils.GlobalInfo;

class ReviewTabRefreshReceiver extends BroadcastReceiver {
    final VOfficeActivity activity;

    ReviewTabRefreshReceiver(VOfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // currentTab is read only when pendingCount is 1, and it must then be non-null.
        if (GlobalInfo.pendingCount == 1 && this.activity.currentTab.equals("tab_review")) {
            this.activity.reviewFragment.refreshCurrentTab();
        }
    }
}
