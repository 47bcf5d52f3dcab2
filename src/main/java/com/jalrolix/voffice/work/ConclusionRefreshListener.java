/*
 * Pull-to-refresh handler for UnitsAssignedFragment that ignores pulling down and, on pulling up,
 * hides the loading row, progress indicator and empty view before asking the fragment to refresh
 * its units.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConclusionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final UnitsAssignedFragment fragment;

    ConclusionRefreshListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loadingProgress.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.refreshUnits();
    }
}
