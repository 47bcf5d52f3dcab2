/*
 * Shows an error through DialogUtils and returns the host fragment's list to its idle state:
 * loading flags off, loading views hidden and the refresh ended.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetViewStateRunnable implements Runnable {
    final UnitsAssignedFragment host;

    ResetViewStateRunnable(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", this.host.activity);
        this.host.loadingState = Boolean.FALSE;
        this.host.isRefreshing = false;

        // These calls change views, so the runnable must run on the UI thread.
        this.host.loadingProgress.setVisibility(View.GONE);
        this.host.loadingLayout.setVisibility(View.GONE);
        this.host.isLoading = false;

        this.host.listView.onRefreshComplete();
    }
}
