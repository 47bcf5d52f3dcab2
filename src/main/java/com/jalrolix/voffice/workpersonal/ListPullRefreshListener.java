/*
 * Pull-to-refresh callbacks for a WorkPersonalFragment. Pulling down does nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final WorkPersonalFragment owner;

    ListPullRefreshListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up hides the loading layout, progress bar and no-data text before calling
        // reloadSearch.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.GONE);
        owner.noDataText.setVisibility(View.GONE);
        owner.reloadSearch();
    }
}
