/*
 * Pull-to-refresh callbacks for a WorkPersonalFragment2. A pull down does nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalWorkPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final WorkPersonalFragment2 owner;

    PersonalWorkPullRefreshListener(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull up hides the loading layout, loading progress and empty view, then calls
        // refreshData, so anything refreshData shows stays visible.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.loadingProgress.setVisibility(View.GONE);
        owner.emptyView.setVisibility(View.GONE);
        owner.refreshData();
    }
}
