/*
 * Shows an error through DialogUtils.showError, then resets the loading state of
 * UnitsAssignedFragment: loadingFlag, refreshing and loading are cleared and both loading views
 * are hidden.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetTaskRunnable implements Runnable {
    final UnitsAssignedFragment fragment;

    ResetTaskRunnable(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.loadingFlag = false;
        this.fragment.refreshing = false;
        // These calls change views, so the runnable must run on the main thread.
        this.fragment.loadingBar.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loading = false;
        // Ends the pull-to-refresh state of listView so that another pull can start.
        this.fragment.listView.onRefreshComplete();
    }
}
