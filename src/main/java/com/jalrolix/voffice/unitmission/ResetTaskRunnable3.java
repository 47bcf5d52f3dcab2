/*
 * Calls DialogUtils.showError with the fragment's activity, then clears loadingFlag, refreshing
 * and loading on UnitsAssignedFragment and hides its loading views.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetTaskRunnable3 implements Runnable {
    final UnitsAssignedFragment fragment;

    ResetTaskRunnable3(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.loadingFlag = false;
        this.fragment.refreshing = false;
        // These are view changes, so the runnable must run on the main thread.
        this.fragment.loadingBar.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loading = false;
        // Ends the pull-to-refresh state of listView so that a later pull can start.
        this.fragment.listView.onRefreshComplete();
    }
}
