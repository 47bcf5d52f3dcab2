/*
 * Starts the next page load for a list fragment once the last visible row is within two of the
 * end, and records the scroll direction in that fragment. With 20 rows, reaching position 18 is
 * enough, since 18 >= 20 - 2. A non-empty keyword selects search paging and otherwise plain list
 * paging. Setting isLoading stops later scroll events from sending a second request while it stays
 * set.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener3 implements AbsListView.OnScrollListener {
    final SellaDorListFragment scrollList;

    ListScrollListener3(SellaDorListFragment sellaDorListFragment) {
        scrollList = sellaDorListFragment;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // scrollingDown is true while the first visible row moves down, meaning the user scrolls toward
        // the end.
        if (firstVisibleItem > scrollList.lastFirstVisible) {
            scrollList.scrollingDown = true;
        } else {
            scrollList.scrollingDown = false;
        }
        scrollList.lastFirstVisible = firstVisibleItem;
        //Load more

        if (!scrollList.listView.isRefreshing()
                && view.getLastVisiblePosition() >= totalItemCount - 2) {
            //page 2 search
            if (scrollList.keyword != null && scrollList.keyword.length() > 0) {
                // Search paging continues from secretaryPosition only when search results exist,
                // the search has not ended and no load is running.
                if (scrollList.secretaryList != null
                        && !scrollList.secretaryEnd
                        && scrollList.secretaryList.size() > 0
                        && !scrollList.isLoading) {
                    scrollList.isRequesting = true;
                    scrollList.isLoading = true;
                    scrollList.loadingLayout.setVisibility(View.VISIBLE);
                    scrollList.requestList(scrollList.secretaryPosition);
                }
            } else {
                //Request the count when nothing has been counted yet
                if (scrollList.loadedCount == 0 && scrollList.itemList != null && scrollList.itemList.size() > 0)
                    scrollList.requestSearchPage();
                // Plain paging loads from offset unless the list end was reached or a load is
                // running; the total is requested first when nothing has been counted yet.
                if (!scrollList.isListEnd && scrollList.itemList != null
                        && !scrollList.isLoading
                        && scrollList.itemList.size() > 0) {
                    scrollList.requestList(scrollList.offset);
                    scrollList.isRequesting = true;
                    scrollList.isLoading = true;
                    scrollList.loadingLayout.setVisibility(View.VISIBLE);

                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
