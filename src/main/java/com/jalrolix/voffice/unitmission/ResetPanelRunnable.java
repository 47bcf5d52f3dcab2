/*
 * Shows an error through DialogUtils.showError, then resets the loading state of
 * UnitMissionFragment: pendingLoad, refreshing and loadingInProgress are cleared and both loading
 * views are hidden.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetPanelRunnable implements Runnable {
    final UnitMissionFragment fragment;

    ResetPanelRunnable(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.pendingLoad = false;
        this.fragment.refreshing = false;
        // These calls change views, so the runnable must run on the main thread.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadingInProgress = false;
        // Ends the pull-to-refresh state of missionList so that another pull can start.
        this.fragment.missionList.onRefreshComplete();
    }
}
