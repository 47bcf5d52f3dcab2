/*
 * Runnable that puts the rating screen back to idle after an error: it shows the generic error,
 * clears the busy, refreshing and requesting flags, hides both loading views and ends the list's
 * refresh. It touches views, so it must run on the main thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetStateRunnable implements Runnable {
    final RatingFragment owner;

    ResetStateRunnable(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.busy = Boolean.FALSE;
        owner.refreshing = false;
        owner.requesting = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
    }
}
