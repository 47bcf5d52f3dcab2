/*
 * Reports a failed load on UnitsAssignedFragment: it shows an error dialog, clears the loading
 * flags, hides the progress indicators and ends the list's pull-to-refresh state.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ConclusionRefreshRunnable implements Runnable {
    final UnitsAssignedFragment fragment;

    ConclusionRefreshRunnable(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    public void run() {
        DialogUtils.showError(-1, "", this.fragment.activity);
        this.fragment.loadingState = Boolean.valueOf(false);
        this.fragment.isRefreshing = false;
        this.fragment.loadingProgress.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.isLoading = false;
        // This ends the pull-to-refresh state only after every flag above has been reset.
        this.fragment.listView.onRefreshComplete();
    }
}
