/*
 * Handles a pull-up refresh on missionList of UnitMissionFragment by hiding its loading layout,
 * progress bar and empty view and then calling refreshWithUnit; a pull-down does nothing.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
    final UnitMissionFragment fragment;

    RefreshListener2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // These are hidden first so that only the pull-to-refresh indicator shows while
        // refreshWithUnit runs.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.refreshWithUnit();
    }

    @Override // PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }
}
