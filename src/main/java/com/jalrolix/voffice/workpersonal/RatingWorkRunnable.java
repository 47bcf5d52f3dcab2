/*
 * Changes view visibility and the activity's refresh flag, so it must run on the main thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * No network for the sign cancel: shows the error and clears the loading state.
 */
class RatingWorkRunnable implements Runnable {
    final RatingWorkActivity activity;

    RatingWorkRunnable(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        // The flag is cleared in the same step as both loading views are hidden, so state and
        // screen stay matched.
        activity.isRefreshing = false;
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
