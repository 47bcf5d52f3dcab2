/*
 * Updates views and the activity's refresh flag, so it must be run on the main thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * No network for the task list: shows the error and clears the loading state.
 */
class RatingWorkRunnable2 implements Runnable {
    final RatingWorkActivity activity;

    RatingWorkRunnable2(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        // Clears isRefreshing and hides both the bar and its layout together, leaving no loading
        // overlay behind.
        activity.isRefreshing = false;
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
