/*
 * Requests the next page for SellaDorFragment2 when the user scrolls near the end of its list and
 * no pull-to-refresh is running. The keyword on the fragment picks between plain paging from
 * loadedCount and search paging from searchPosition. The fragment's requesting flag is set as soon
 * as a request goes out, and the fragment's endReached and searchEnded flags stop paging, so
 * repeated scroll callbacks do not send duplicate requests. Plain paging may also call
 * reloadSearch when no rows are counted as loaded but the list already holds rows.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * Same near-end paging trigger as the other list listeners, here for SellaDorFragment2.
 */
class TaskListScrollListener implements AbsListView.OnScrollListener {
    final SellaDorFragment2 fragment;

    TaskListScrollListener(SellaDorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the scroll direction in scrollingDown, then keeps the first visible row.
        if (firstVisibleItem > this.fragment.lastFirstVisible) {
            this.fragment.scrollingDown = true;
        } else {
            this.fragment.scrollingDown = false;
        }
        this.fragment.lastFirstVisible = firstVisibleItem;
        if (!this.fragment.listView.isRefreshing()) {
            // True when the last visible row is within the final two; for example, with 30 rows,
            // position 28 triggers since 28 >= 30 - 2.
            if (view.getLastVisiblePosition() >= totalItemCount - 2) {
                if (this.fragment.keyword == null || this.fragment.keyword.length() <= 0) {
                    // With lastCount at 0 but rows already listed, reloadSearch is called, and the
                    // paging check below still runs in the same callback.
                    if (this.fragment.lastCount == 0 && this.fragment.items != null && this.fragment.items.size() > 0) {
                        this.fragment.reloadSearch();
                    }
                    // Plain paging asks for the page at loadedCount only when the end has not been
                    // reached, rows exist and no request is running; the flags and footer are set
                    // right after the call.
                    if (!this.fragment.endReached && this.fragment.items != null && !this.fragment.requesting && this.fragment.items.size() > 0) {
                        this.fragment.requestPage(this.fragment.loadedCount);
                        this.fragment.isLoading = Boolean.valueOf(true);
                        this.fragment.requesting = true;
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (this.fragment.searchItems != null && !this.fragment.searchEnded && this.fragment.searchItems.size() > 0 && !this.fragment.requesting) {
                    this.fragment.isLoading = Boolean.valueOf(true);
                    this.fragment.requesting = true;
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                    this.fragment.requestPage(this.fragment.searchPosition);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
