/*
 * Scroll listener that records scroll direction and, near the end of the list, starts the next
 * page load of SellaDorListFragment2. In search mode it pages from resultOffset. Otherwise it
 * pages from loadedCount and may first ask for the total. Its loading flag stops a second load
 * while one is running.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener2 implements AbsListView.OnScrollListener {

    final SellaDorListFragment2 owner;

    ListScrollListener2(SellaDorListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollingDown is set when the first visible row moves past its previous position.
        if (firstVisibleItem > owner.lastFirstVisible)
            owner.scrollingDown = true;
        else
            owner.scrollingDown = false;
        owner.lastFirstVisible = firstVisibleItem;
        // No page load starts while a pull refresh is running.
        if (owner.listView.isRefreshing())
            return;
        // Triggers when one of the last two rows is visible, e.g. with 22 rows once position 20
        // shows.
        if (view.getLastVisiblePosition() >= totalItemCount - 2) {
            if (owner.searchText != null && owner.searchText.length() > 0) {
                if (owner.searchResults != null && !owner.noMoreResults && owner.searchResults.size() > 0 && !owner.loading) {
                    owner.isBusy = true;
                    owner.loading = true;
                    owner.loadingLayout.setVisibility(View.VISIBLE);
                    owner.loadPage(owner.resultOffset);
                }
            } else {
                // When no count has arrived yet, requestSearch asks for it as well as the paged
                // load below.
                if (owner.listCount == 0 && owner.items != null && owner.items.size() > 0)
                    owner.requestSearch();

                if (!owner.hasNoMoreData && owner.items != null && !owner.loading && owner.items.size() > 0) {
                    owner.loadPage(owner.loadedCount);
                    owner.isBusy = true;
                    owner.loading = true;
                    owner.loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
