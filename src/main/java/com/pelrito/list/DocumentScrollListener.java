/*
 * Drives paging for SignListFragment2's list from scroll events. onScroll first records the scroll
 * direction on the fragment by comparing the first visible position with the previous one. Then,
 * when no pull refresh is running and the end of the list is in view, it requests the next page:
 * of search results when searchText is set, otherwise of the plain item list, plus a count request
 * while the total is still zero. The fragment's isLoading flag keeps repeated scroll callbacks
 * from requesting the same page twice.
 */
package com.pelrito.list;

import android.view.View;
import android.widget.AbsListView;

class DocumentScrollListener implements AbsListView.OnScrollListener {
    final SignListFragment2 fragment;

    DocumentScrollListener(SignListFragment2 f){
        this.fragment = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem > fragment.lastFirstVisible){
            fragment.scrollingDown = true;
        }else{
            fragment.scrollingDown = false;
        }
        fragment.lastFirstVisible = firstVisibleItem;
        // No paging while the list is refreshing, so a pull gesture does not start a second load.
        if(!fragment.listView.isRefreshing()){
            // Triggers when the last visible row is one of the final two; with 30 rows, a last
            // visible position of 28 passes, since 28 >= 28.
            if(view.getLastVisiblePosition() >= totalItemCount - 2){
                if(fragment.searchText != null && fragment.searchText.length() > 0){
                    if(fragment.searchResults != null && !fragment.searchEnd && fragment.searchResults.size() > 0
                            && !fragment.isLoading){
                        fragment.loading = true;
                        fragment.isLoading = true;
                        fragment.loadingLayout.setVisibility(View.VISIBLE);
                        fragment.requestData(fragment.searchCount, 2, 0);
                    }
                }else{
                    // When totalCount is 0 and items exist, a count request is sent, independent
                    // of the page load below.
                    if(fragment.totalCount == 0 && fragment.items != null && fragment.items.size() > 0){
                        fragment.requestData(fragment.itemCount, 1, 1);
                    }
                    if(!fragment.hasNoMore && fragment.items != null && !fragment.isLoading && fragment.items.size() > 0){
                        fragment.requestData(fragment.itemCount, 0, 0);
                        fragment.loading = true;
                        fragment.isLoading = true;
                        fragment.loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
