/*
 * Runnable that reports a generic error on a RatingWorkActivity, then clears its refreshing flag
 * and hides both the loading bar and the loading layout.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class RatingResetTask implements Runnable {
    final RatingWorkActivity activity;

    RatingResetTask(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.isRefreshing = false;
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
