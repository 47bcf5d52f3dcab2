package com.jalrolix.voffice.unitmission;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final UnitsAssignedFragment fragment;

    RefreshListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    /**
     * Pull-down refresh hides all three status views first, so only the pull-to-refresh indicator
     * shows while refreshWithUnit runs.
     */
    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.fragment.loadingLayout.setVisibility(8);
        this.fragment.loadingBar.setVisibility(8);
        this.fragment.emptyView.setVisibility(8);
        this.fragment.resetAndReload();
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }
}
