package com.jalrolix.voffice.unitmission;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener2 implements com.handmark.pulltorefresh.library.x {
    final UnitMissionFragment fragment;

    RefreshListener2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    /**
     * Pull-down refresh hides all three status views before refreshWithUnit runs.
     */
    @Override // com.handmark.pulltorefresh.library.x
    public void b(PullToRefreshBase refreshView) {
        this.fragment.loadingLayout.setVisibility(8);
        this.fragment.progressBar.setVisibility(8);
        this.fragment.emptyView.setVisibility(8);
        this.fragment.refreshWithUnit();
    }

    @Override // com.handmark.pulltorefresh.library.x
    public void a(PullToRefreshBase refreshView) {
    }
}
