/*
 * Runnable that puts the work list screen back to idle after an error: it shows the generic error,
 * clears the loading and refreshing flags, hides both loading views and ends the list's refresh.
 * It touches views, so it must run on the main thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetViewsRunnable implements Runnable {
    final WorkPersonalFragment owner;

    ResetViewsRunnable(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.loadingFlag = Boolean.FALSE;
        owner.isRefreshing = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.isLoading = false;
        owner.refreshListView.onRefreshComplete();
    }
}
