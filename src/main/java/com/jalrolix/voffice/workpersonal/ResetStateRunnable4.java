/*
 * Ends a failed load on the owner fragment: shows the generic error for code -1, clears its
 * loading, refreshing and fetching flags, hides both progress views and stops the pull-to-refresh.
 * It touches views, so it must run on the UI thread.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetStateRunnable4 implements Runnable {
    final CardAssignFragment owner;

    ResetStateRunnable4(CardAssignFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {

        DialogUtils.showError(-1, "", owner.activity);

        owner.loading = false;
        owner.refreshing = false;
        owner.fetching = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
    }
}
