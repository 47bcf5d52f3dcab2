/*
 * Drives paging for SignListFragment from scroll events. It records the scroll direction in the
 * fragment's scrolledDown and firstVisibleItem fields. When the last visible row is near the end
 * and no pull refresh is running, it asks the fragment for the next page. With a keyword it pages
 * through searchResults using reviewOffset; otherwise it pages through documents using offset. The
 * isLoading flag it sets blocks repeat page requests while it stays set.
 */
package com.pelrito.list;

import android.view.View;
import android.widget.AbsListView;

import com.weltania.model.DocumentItem;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
   
    final SignListFragment fragment;
    
    LoadMoreScrollListener(SignListFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int i = 0;
        // Scrolling down means the first visible position grew since the previous call.
        if (firstVisibleItem > this.fragment.firstVisibleItem) {
            i = 1;
        }
        if (i != 0) {
            this.fragment.scrolledDown = true;
        } else {
            this.fragment.scrolledDown = false;
        }
        this.fragment.firstVisibleItem = firstVisibleItem;
        // Loading starts once the last visible row is one of the final two, so with 20 rows that
        // is position 18 or 19.
        if ((!this.fragment.listView.isRefreshing()) && (view.getLastVisiblePosition() >= totalItemCount - 2)) {
            if ((this.fragment.keyword != null) && (this.fragment.keyword.length() > 0)) {
                List<DocumentItem> results = this.fragment.searchResults;
                if ((results != null) && (!this.fragment.reviewEnd) && (results.size() > 0) && (!this.fragment.isLoading)) {
                    this.fragment.loading = Boolean.valueOf(true);
                    this.fragment.isLoading = true;
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                    // The next page starts at the number of results already held, so 15 results
                    // request from offset 15.
                    this.fragment.reviewOffset = this.fragment.searchResults.size();
                    this.fragment.loadDocuments(this.fragment.reviewOffset);
                }
            } else {
                // With a review count of 0 and some documents, a search is also started,
                // separately from the paging check below.
                if ((this.fragment.reviewCount == 0) && (this.fragment.documents != null) && (this.fragment.documents.size() > 0)) {
                    this.fragment.searchDocuments();
                }
                // Pages only when hasMore is false, documents is non-empty and no load runs; the
                // offset is then the current size.
                if ((!this.fragment.hasMore) && (this.fragment.documents != null) && (!this.fragment.isLoading) && (this.fragment.documents.size() > 0)) {
                    this.fragment.offset = this.fragment.documents.size();
                    this.fragment.loadDocuments(this.fragment.offset);
                    this.fragment.loading = Boolean.valueOf(true);
                    this.fragment.isLoading = true;
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
