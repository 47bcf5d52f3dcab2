/*
 * Handles pull gestures on SignListFragment2's list: a pull down is ignored, while a pull up flags
 * the fragment as refreshing and loading, hides the paging footer and reloads the list.
 */
package com.pelrito.list;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SignListFragment2 fragment;

    PullDownRefreshListener(SignListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase p) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase p) {
        fragment.isPullRefreshing = true;
        fragment.isLoading = true;
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.reloadList();
    }
}
