/*
 * Handles pull gestures on the search list. Pulling down only marks a load as running and pending.
 * Pulling up does the same, then reloads the list, or schedules a retry through the fragment when
 * there is no network.
 */
package com.jalrolix.voffice.document.libsearch;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SearchFragment fragment;

    PullRefreshListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadingMore = true;
        fragment.loadPending = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        fragment.loadingMore = true;
        fragment.loadPending = true;

        if (!VofficeUtils.isNetworkConnected(fragment.activity)) {
            fragment.retryAfterDelay();
        } else {
            fragment.reloadList();
        }
    }
}
