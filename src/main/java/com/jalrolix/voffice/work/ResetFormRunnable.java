/*
 * Ends a load in UnitsAssignedFragment. It shows an error with code -1 and an empty message,
 * clears the loading and refreshing flags, hides both loading views and tells the list its refresh
 * is complete.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetFormRunnable implements Runnable {
    final UnitsAssignedFragment owner;

    ResetFormRunnable(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.loadingState = Boolean.FALSE;
        owner.isRefreshing = false;
        owner.loadingProgress.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.isLoading = false;
        owner.listView.onRefreshComplete();
    }
}
