/*
 * Handles pull gestures on SignListFragment3's list; pulling up marks the fragment as refreshing
 * and loading more, hides its loading footer and calls refreshList, while pulling down does
 * nothing.
 */
package com.sellador.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener4 implements PullToRefreshBase.OnRefreshListener2 {
    final SignListFragment3 fragment;

    PullRefreshListener4(SignListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.fragment.refreshing = true;
        this.fragment.loadingMore = true;
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.refreshList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }
}
