/*
 * Shows an error through DialogUtils.showError and resets UnitMissionFragment loading state,
 * clearing pendingLoad, refreshing and loadingInProgress and hiding progressBar and loadingLayout.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetPanelRunnable2 implements Runnable {
    final UnitMissionFragment fragment;

    ResetPanelRunnable2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.pendingLoad = false;
        this.fragment.refreshing = false;
        // Changes views, so this runnable has to run on the main thread.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadingInProgress = false;
        // Ends the pull-to-refresh state of missionList so a new pull can start.
        this.fragment.missionList.onRefreshComplete();
    }
}
