/*
 * Pull-to-refresh callback for RatingFragment that acts only on the pull-up gesture. It hides the
 * loading layout, progress bar and empty text, then calls refresh; pulling down does nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RatingFragment owner;

    RefreshListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.GONE);
        owner.refresh();
    }
}
