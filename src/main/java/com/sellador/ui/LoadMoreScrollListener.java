/*
 * Scroll listener that drives paged loading for a SignListFragment3 list. On every scroll callback
 * it records the scroll direction. Then, if no refresh is running and the last visible row is near
 * the end, it asks for the next page. With non-empty search text it pages through searchResults
 * from searchOffset; otherwise it pages through documents from offset. A page is requested only
 * while loadingMore is false; this listener sets loadingMore to true but never sets it back.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

import com.weltania.model.DocumentItem;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SignListFragment3 fragment;

    LoadMoreScrollListener(SignListFragment3 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemIds) {
        // scrollingDown is true only while scrolling down, since the first visible index grew since the
        // last callback.
        if (firstVisibleItem > fragment.lastFirstVisible) {
            fragment.scrollingDown = true;
        } else {
            fragment.scrollingDown = false;
        }
        fragment.lastFirstVisible = firstVisibleItem;
        // While a pull-to-refresh is running, no page load starts, though the direction fields
        // above were already updated.
        if (fragment.listView.isRefreshing()) {
            return;
        }

        // Loading starts only when one of the last two rows is visible; for example, with 20 items
        // the last visible position must be 18 or 19.
        if ((view.getLastVisiblePosition() < totalItemIds - 2)) {
            return;
        }
        if (fragment.searchText != null && fragment.searchText.length() > 0) {
            List<DocumentItem> searchResults = fragment.searchResults;
            // In search mode the method always returns here, so the plain document paging below
            // never runs while search text is present.
            if (searchResults != null && !fragment.searchEnded && searchResults.size() > 0 && !fragment.loadingMore) {
                fragment.loading = true;
                fragment.loadingMore = true;
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                // The offset equals the number of results already held, so the next page starts
                // right after the last one shown.
                fragment.searchOffset = fragment.searchResults.size();
                fragment.loadPage(fragment.searchOffset);
                return;
            } else {
                return;
            }
        }

        // When documents exist but loadedCount is zero, searchDocuments runs first, and the paging
        // checks below still follow in the same callback.
        if (fragment.loadedCount == 0 && fragment.documents != null && fragment.documents.size() > 0) {
            fragment.searchDocuments();
        }

        if (fragment.noMoreData || fragment.documents == null || fragment.loadingMore || !(fragment.documents.size() > 0)) {
            return;
        }

        fragment.offset = fragment.documents.size();
        fragment.loadPage(fragment.offset);
        fragment.loading = true;
        fragment.loadingMore = true;
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
