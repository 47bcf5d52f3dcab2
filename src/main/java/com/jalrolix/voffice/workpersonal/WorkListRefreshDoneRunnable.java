/*
 * Finishes a load in a RatingFragment. After DialogUtils.showError, it clears busy, refreshing and
 * requesting, hides the progress bar and loading layout, and completes the pull-to-refresh list.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class WorkListRefreshDoneRunnable implements Runnable {
    final RatingFragment owner;

    WorkListRefreshDoneRunnable(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        // busy is the same flag that FilterSelectItemClickListener and WorkListRefreshReceiver
        // clear before calling loadEmployees.
        owner.busy = false;
        owner.refreshing = false;
        // The requesting flag is cleared before listView.onRefreshComplete() so the next load can proceed.
        owner.requesting = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
    }
}
