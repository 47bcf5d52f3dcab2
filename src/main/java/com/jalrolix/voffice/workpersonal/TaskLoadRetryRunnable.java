/*
 * Runnable that clears RatingFragment's three busy flags and hides its progress views in one step;
 * it touches views, so it must run on the UI thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * No network for the task list: shows the error and ends the loading state.
 */
class TaskLoadRetryRunnable implements Runnable {
    final RatingFragment owner;

    TaskLoadRetryRunnable(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        // All three flags are cleared so no later request is blocked.
        owner.busy = false;
        owner.refreshing = false;
        owner.requesting = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        // Stops the pull indicator so the user can pull again.
        owner.listView.onRefreshComplete();
    }
}
