/*
 * Handles a pull-up refresh on the task list of UnitsAssignedFragment by hiding its loading
 * layout, loading bar and empty view and then calling resetAndReload; a pull-down does nothing.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final UnitsAssignedFragment fragment;

    RefreshListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // These are hidden first so that only the pull-to-refresh indicator shows while
        // resetAndReload runs.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadingBar.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.resetAndReload();
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }
}
