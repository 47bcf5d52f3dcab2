package com.prilaria.list;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks scroll direction and triggers paging when the last visible row is within two of the end.
 */
class ScrollLoadListener implements AbsListView.OnScrollListener {
    final DocumentListFragment fragment;

    ScrollLoadListener(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollingUp is true when the first visible index grew, meaning the list content moved
        // up.
        if (firstVisibleItem > this.fragment.firstVisibleItem) {
            this.fragment.scrollingUp = true;
        } else {
            this.fragment.scrollingUp = false;
        }
        this.fragment.firstVisibleItem = firstVisibleItem;
        // near the end of the list: load the next page
        if (!this.fragment.listView.isRefreshing() && view.getLastVisiblePosition() >= totalItemCount - 2) {
            // If the total is still unknown while items exist, it asks for the count again.
            if (this.fragment.totalCount == 0 && this.fragment.itemList.getItems().size() > 0) {
                this.fragment.loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
            }
            // refreshFlag guards against starting a second page load before the current one
            // finishes. It is set before the page request so the next scroll event cannot re-enter.
            if (!this.fragment.noMoreData && !this.fragment.refreshFlag.booleanValue()) {
                this.fragment.loadingMore = this.fragment.refreshFlag = Boolean.valueOf(true);
                this.fragment.searchDocumentsFrom(this.fragment.pageOffset, DocumentListFragment.DEFAULT_SEARCH_TYPE);
                if (this.fragment.loadingLayout != null) {
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
