/*
 * Returns UnitsAssignedFragment to idle after an error. It shows an error through DialogUtils,
 * clears loadingState, isRefreshing and isLoading, hides the loading progress and layout, and
 * tells listView the refresh is complete.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetStateRunnable implements Runnable {

    final UnitsAssignedFragment owner;

    ResetStateRunnable(UnitsAssignedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.loadingState = false;
        if (owner.isRefreshing) {
            owner.isRefreshing = false;
        }
        owner.loadingProgress.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.isLoading = false;
        owner.listView.onRefreshComplete();
    }
}
