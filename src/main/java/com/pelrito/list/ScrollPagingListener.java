/*
 * Drives paging for SellaDorListFragment2 from scroll events. Each onScroll records the scroll
 * direction by comparing the first visible row with the previous one. Once the last visible row is
 * within two of the end and no pull refresh is running, it requests the next page of documents or
 * of search results. The fragment's busy flag gates each request and is set here before the reply
 * arrives, and the fragment's loaded counters supply the offset.
 */
package com.pelrito.list;

import android.view.View;
import android.widget.AbsListView;

class ScrollPagingListener implements AbsListView.OnScrollListener {
    final SellaDorListFragment2 outer;

    ScrollPagingListener(SellaDorListFragment2 fragment2) {
        this.outer = fragment2;
    }

    public @Override
    void onScroll(AbsListView view, int firstVisible, int visibleCount,
                  int totalCount) {
        if (firstVisible > this.outer.lastFirstVisible) {
            this.outer.scrollingDown = true;
        } else {
            this.outer.scrollingDown = false;
        }
        this.outer.lastFirstVisible = firstVisible;
        // For example, with totalCount 20, paging starts once the last visible position reaches
        // 18.
        if (!(this.outer.listView.isRefreshing()
                || view.getLastVisiblePosition() < totalCount - 2)) {
            if (this.outer.searchText == null
                    || this.outer.searchText.length() <= 0) {
                // With documents loaded but searchOffset still 0, requestSearch runs even when the
                // page request below is skipped.
                if (!(this.outer.searchOffset != 0 || this.outer.documents == null
                        || this.outer.documents.size() <= 0)) {
                    this.outer.requestSearch();
                }
                // Stops when the list is exhausted, empty or already loading.
                if (this.outer.noMoreData || this.outer.documents == null
                        || this.outer.busy || this.outer.documents.size() <= 0) {
                    return;
                }
                this.outer.requestDocuments(this.outer.loadedCount);
                this.outer.loading = Boolean.valueOf(true);
                this.outer.busy = true;
                this.outer.loadingLayout.setVisibility(View.VISIBLE);
            } else if (this.outer.searchResults != null
                    && !this.outer.noMoreSearchResults && this.outer.searchResults.size() > 0
                    && !this.outer.busy) {
                this.outer.loading = Boolean.valueOf(true);
                this.outer.busy = true;
                this.outer.loadingLayout.setVisibility(View.VISIBLE);
                this.outer.requestDocuments(this.outer.searchLoadedCount);
            }
        }
    }

    public @Override
    void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
