/*
 * Shows an error through DialogUtils and returns the conclusion list fragment to idle. It clears
 * both loading flags, ends any pull-to-refresh and hides both loading indicators.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetLoadingStateRunnable implements Runnable {

    final ConclusionListFragment fragment;

    ResetLoadingStateRunnable(ConclusionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", fragment.activity);
        fragment.loadingFlag = Boolean.valueOf(false);
        fragment.loading = false;
        // Only a load marked as refreshing has a refresh to complete, so only then is the flag
        // cleared and onRefreshComplete called.
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.listView.onRefreshComplete();
            fragment.listView.scrollBy(0, 0);
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
