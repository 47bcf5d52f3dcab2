/*
 * Shows an error through DialogUtils.showError, then returns UnitsAssignedFragment to idle by
 * clearing loadingFlag, refreshing and loading and hiding loadingBar and loadingLayout.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetTaskRunnable4 implements Runnable {
    final UnitsAssignedFragment fragment;

    ResetTaskRunnable4(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.loadingFlag = false;
        this.fragment.refreshing = false;
        // View changes like these require running on the main thread.
        this.fragment.loadingBar.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loading = false;
        // Ends the pull-to-refresh state of listView so that another pull can begin.
        this.fragment.listView.onRefreshComplete();
    }
}
