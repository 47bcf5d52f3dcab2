/*
 * Runnable that clears all of RequestListFragment's loading state at once; because it changes
 * views, it must be run on the UI thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Ends a load that could not start for lack of network: shows the error and clears the loading
 * state.
 */
class ResetStateRunnable3 implements Runnable {
    final RequestListFragment owner;

    ResetStateRunnable3(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        // All three flags are reset so neither a refresh nor a further load is left waiting on one
        // of them.
        owner.loadingFlag = false;
        owner.isRefreshing = false;
        owner.isLoading = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        // Stops the pull-to-refresh indicator so a new pull can start.
        owner.listView.onRefreshComplete();
    }
}
