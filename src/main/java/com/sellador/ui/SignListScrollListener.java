/*
 * Scroll listener that tracks scroll direction on SignListFragment4 and requests another page once
 * the last visible row is within two of the end. requestInFlight, which SignListRefreshListener
 * also sets, blocks both search and plain paging while a request or pull-to-refresh is running.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * Infinite scroll for SignListFragment4. Like SellaDorScrollListener, but search paging uses
 * the stored searchOffset instead of the list size.
 */
class SignListScrollListener implements AbsListView.OnScrollListener {
    final SignListFragment4 owner;

    SignListScrollListener(SignListFragment4 owner) {
        this.owner = owner;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > owner.firstVisible) {
            owner.scrolledDown = true;
        } else {
            owner.scrolledDown = false;
        }
        owner.firstVisible = firstVisibleItem;
        // Load the next page when the list is scrolled near its end
        if (owner.listView.isRefreshing() || view.getLastVisiblePosition() < totalItemCount - 2) {
            return;
        }
        if (this.owner.searchKeyword != null && this.owner.searchKeyword.length() > 0) {
            if (owner.searchList == null || owner.searchExhausted || this.owner.searchList.size() <= 0 || this.owner.requestInFlight) {
                return;
            }
            owner.loading = true;
            owner.requestInFlight = true;
            this.owner.loadingLayout.setVisibility(View.VISIBLE);
            // searchOffset is used as stored and is not updated by this listener.
            owner.requestList(owner.searchOffset);
            return;
        }
        // While itemCount is 0 and rows exist, requestTextSearch fires on each qualifying
        // callback, before the plain-paging checks run.
        if (owner.itemCount == 0 && owner.items != null && this.owner.items.size() > 0) {
            this.owner.requestTextSearch();
        }
        if (this.owner.endReached || this.owner.items == null || this.owner.requestInFlight || this.owner.items.size() <= 0) {
            return;
        }
        // loadedCount is used as stored. Unlike in SellaDorScrollListener, it is not recomputed
        // from the list size here.
        owner.requestList(owner.loadedCount);
        owner.loading = true;
        owner.requestInFlight = true;
        this.owner.loadingLayout.setVisibility(View.VISIBLE);
    }
}
