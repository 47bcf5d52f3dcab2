/*
 * Runnable that puts RatingWorkActivity back into an idle state after an error: it shows an error
 * dialog, then clears the refresh flag and hides both loading views.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * No network for signing: shows the error and clears the loading state.
 */
class ActivityMessageRunnable implements Runnable {
    final RatingWorkActivity activity;

    ActivityMessageRunnable(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        // Clearing isRefreshing lets a later refresh start again.
        activity.isRefreshing = false;
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
