/*
 * Finishes a load in a WorkPersonalFragment. After DialogUtils.showError, it clears loadingFlag,
 * isRefreshing and isLoading and hides the progress views.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ListRefreshDoneRunnable implements Runnable {
    final WorkPersonalFragment owner;

    ListRefreshDoneRunnable(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.loadingFlag = false;
        owner.isRefreshing = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.isLoading = false;
        // onRefreshComplete runs last, after every flag has been cleared.
        owner.refreshListView.onRefreshComplete();
    }
}
