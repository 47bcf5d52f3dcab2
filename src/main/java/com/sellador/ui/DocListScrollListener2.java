/*
 * Pages more rows into SellaDorListFragment4 as the user scrolls near the end of its
 * pull-to-refresh list. Each scroll callback first records the scroll direction and the first
 * visible row on the fragment. It then picks a request by whether the fragment has a search
 * keyword. The flags it reads and sets, loadInProgress, hasMoreData and noMoreData, are shared
 * with the fragment, so a page request is made only while no other load is running.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class DocListScrollListener2 implements AbsListView.OnScrollListener {
    final SellaDorListFragment4 fragment;

    DocListScrollListener2(SellaDorListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A larger first visible row than the one stored on the previous callback means the list
        // moved down; an equal row counts as not scrolling down.
        if (firstVisibleItem > this.fragment.scrollPosition) {
            this.fragment.scrollingDown = true;
        } else {
            this.fragment.scrollingDown = false;
        }
        this.fragment.scrollPosition = firstVisibleItem;
        // Paging is skipped while a pull-to-refresh is running, so a refresh and a page load never
        // start from the same gesture.
        if (!this.fragment.listView.isRefreshing()) {
            // Fires when the last visible row is one of the final two; for example, with 20 rows,
            // last visible position 18 meets 18 >= 20 - 2.
            if (view.getLastVisiblePosition() >= totalItemCount - 2) {
                if (this.fragment.keyword == null || this.fragment.keyword.length() <= 0) {
                    // With no rows counted as loaded but rows already in the list, the initial
                    // list is requested again, and the check below still runs in the same
                    // callback.
                    if (this.fragment.lastLoadedCount == 0 && this.fragment.itemList != null && this.fragment.itemList.size() > 0) {
                        this.fragment.requestInitialList();
                    }
                    // A keyword-free page is requested at pageOffset with size 12 only when
                    // hasMoreData is false, the list is non-empty and no load is running;
                    // loadInProgress is then set and the footer shown.
                    if (!this.fragment.hasMoreData && this.fragment.itemList != null && !this.fragment.loadInProgress && this.fragment.itemList.size() > 0) {
                        this.fragment.requestSearchPage(this.fragment.pageOffset, 12);
                        this.fragment.isLoadingFlag = Boolean.valueOf(true);
                        this.fragment.loadInProgress = true;
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (this.fragment.signList != null && !this.fragment.noMoreData && this.fragment.signList.size() > 0 && !this.fragment.loadInProgress) {
                    this.fragment.isLoadingFlag = Boolean.valueOf(true);
                    this.fragment.loadInProgress = true;
                    this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                    this.fragment.requestSearchPage(this.fragment.tabLoadedCount, 15);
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
