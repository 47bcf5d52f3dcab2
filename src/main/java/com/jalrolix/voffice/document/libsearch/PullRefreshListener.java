package com.jalrolix.voffice.document.libsearch;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Pull-to-refresh callbacks; both mark a load in progress before anything else runs.
 */
class PullRefreshListener implements x {
    final SearchFragment fragment;

    PullRefreshListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        fragment.loadingMore = true;
        fragment.loadPending = true;
    }

    @Override
    public void b(PullToRefreshBase refreshView) {

        fragment.loadingMore = true;
        fragment.loadPending = true;

        if (!VofficeUtils.isNetworkConnected(fragment.activity)) {
            // When offline, the fragment schedules a retry instead of loading.
            fragment.retryAfterDelay();
        } else {
            fragment.reloadList();
        }
    }
}
