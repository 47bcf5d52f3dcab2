/*
 * Scroll listener that records the scroll direction on SellaDorFragment3 and requests the next
 * page when the list nears its end. In search mode (non-empty keyword) the next page starts at
 * searchResults' size; otherwise it starts at docItems' size. Each request sets isBusy and
 * isRequesting, and isBusy blocks further paging until it is cleared elsewhere.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

import com.weltania.model.DocumentItem;

import java.util.List;

/**
 * Infinite scroll for SellaDorFragment3. isFirstLoad records whether the list moved down since
 * the last callback.
 */
class SellaDorScrollListener implements AbsListView.OnScrollListener {
    final SellaDorFragment3 owner;

    SellaDorScrollListener(SellaDorFragment3 owner) {
        this.owner = owner;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollingDown is true only when the first visible row has moved down since the previous
        // callback.
        if (firstVisibleItem > owner.lastFirstVisible) {
            owner.scrollingDown = true;
        } else {
            owner.scrollingDown = false;
        }
        owner.lastFirstVisible = firstVisibleItem;
        // Load the next page when the list is scrolled near its end
        if (owner.listView.isRefreshing() || view.getLastVisiblePosition() < totalItemCount - 2) {
            return;
        }
        if (this.owner.keyword != null && this.owner.keyword.length() > 0) {
            if (owner.searchResults == null || owner.noMoreResults || owner.searchResults.size() <= 0 || this.owner.isBusy) {
                return;
            }
            owner.isRequesting = true;
            owner.isBusy = true;
            this.owner.loadingLayout.setVisibility(View.VISIBLE);
            owner.resultCount = owner.searchResults.size();
            owner.requestPage(owner.resultCount);
            return;
        }
        // While pendingCount is 0 and rows exist, requestSearch is called on every such callback;
        // the paging below still runs afterwards.
        if (this.owner.pendingCount == 0) {
            List<DocumentItem> documentList = this.owner.docItems;
            if (documentList != null && documentList.size() > 0) {
                this.owner.requestSearch();
            }
        }
        if (this.owner.noMoreData) {
            return;
        }
        if (owner.docItems == null || owner.isBusy || this.owner.docItems.size() <= 0) {
            return;
        }
        owner.loadedCount = owner.docItems.size();
        owner.requestPage(owner.loadedCount);
        owner.isRequesting = true;
        owner.isBusy = true;
        this.owner.loadingLayout.setVisibility(View.VISIBLE);
    }
}
