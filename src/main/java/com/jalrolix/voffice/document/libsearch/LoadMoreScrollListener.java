/*
 * Asks the search fragment for another page of results once the list is scrolled to its last item.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.View;
import android.widget.AbsListView;

import com.jalrolix.voffice.utils.VofficeUtils;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;

    LoadMoreScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (!fragment.hasMore && fragment.keyword.length() > 0) {

            // True when the last visible row is the last item, e.g. first 10 plus 10 visible
            // equals 20 total.
            boolean loadMore = !fragment.listView.isRefreshing() && (firstVisibleItem + visibleItemCount == totalItemCount);
            if (loadMore) {

                // loadPending is set before loadPage, so repeated onScroll calls during one
                // request start no second load; offline, a retry is scheduled instead.
                if (!fragment.loadPending) {
                    if (VofficeUtils.isNetworkConnected(fragment.activity)) {
                        fragment.searchInProgress = true;
                        fragment.loadPending = true;
                        fragment.loadingLayout.setVisibility(View.VISIBLE);
                        fragment.loadPage(fragment.offset, fragment.keyword);
                    } else {
                        fragment.retryAfterDelay();
                    }
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
