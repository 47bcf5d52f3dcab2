/*
 * Handles pull-to-refresh gestures for the request list. A pull-up hides the loading layout, the
 * progress bar and the empty view, then calls refresh on the owning fragment. A pull-down does
 * nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener
        implements PullToRefreshBase.OnRefreshListener2 {

    final RequestListFragment owner;

    PullRefreshListener(RequestListFragment requestListFragment) {
        owner = requestListFragment;
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.GONE);
        owner.emptyView.setVisibility(View.GONE);
        owner.refresh();
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }
}
