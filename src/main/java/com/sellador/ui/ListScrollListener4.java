/*
 * Turns list scroll events into paging requests on the owning SellaDorFragment, reading and
 * writing its fields directly. Each onScroll records the scroll direction. Then, once the last
 * visible row is within two of the end and no pull-to-refresh is running, it asks for the next
 * page of either the plain document list or the keyword search results.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener4 implements AbsListView.OnScrollListener {
    final SellaDorFragment fragment;

    ListScrollListener4(SellaDorFragment sellaDorFragment) {
        this.fragment = sellaDorFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Direction is found by comparing the first visible row with the value saved by the
        // previous call.
        if (firstVisibleItem > this.fragment.lastFirstVisible) {
            this.fragment.scrollingDown = true;
        } else {
            this.fragment.scrollingDown = false;
        }
        this.fragment.lastFirstVisible = firstVisibleItem;
        // Near the end of the list: request the next page.
        if (!this.fragment.listView.isRefreshing() && listView.getLastVisiblePosition() >= totalItemCount - 2) {
            // Reached when the last visible row is at least total - 2, for example row 20 of 22;
            // an empty keyword selects the plain list.
            if (this.fragment.keyword == null || this.fragment.keyword.length() <= 0) {
                if (this.fragment.documentCount == 0 && this.fragment.documents != null && this.fragment.documents.size() > 0) {
                    this.fragment.loadSearchResults();
                }
                if (!this.fragment.hasNoMoreData && this.fragment.documents != null && !this.fragment.isRequesting && this.fragment.documents.size() > 0) {
                    // The next page starts after the rows already loaded: with 20 documents, this
                    // calls loadPage(20).
                    this.fragment.pageIndex = this.fragment.documents.size();
                    this.fragment.loadPage(this.fragment.pageIndex);
                    // These flags and the loading footer keep later scroll events from requesting
                    // the same page again.
                    this.fragment.isLoading = Boolean.valueOf(true);
                    this.fragment.isRequesting = true;
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            if (this.fragment.pendingIndex == 0 && this.fragment.searchResults != null) {
                this.fragment.searchResults.size();
            }
            if (this.fragment.searchResults != null && !this.fragment.noMoreResults && this.fragment.searchResults.size() > 0 && !this.fragment.isRequesting) {
                this.fragment.isLoading = Boolean.valueOf(true);
                this.fragment.isRequesting = true;
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                // resultCount records the offset that is passed to loadPage.
                this.fragment.resultCount = this.fragment.searchResults.size();
                this.fragment.loadPage(this.fragment.resultCount);
            }
        }
    }
}
