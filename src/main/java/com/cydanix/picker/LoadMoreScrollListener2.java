/*
 * Scroll listener that asks the owning UserPickerDialog2 to load users once the list is scrolled
 * to its end, setting the owner's flags and showing its progress view.
 */
package com.cydanix.picker;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {

    final UserPickerDialog2 owner;

    LoadMoreScrollListener2(UserPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // Scroll list , load them
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The end is reached when the first visible position plus the visible count equals the
        // total, e.g. 20 + 10 with 30 items; an empty list never triggers.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            // Once loadingMore is set below, repeated onScroll calls at the end skip the load.
            if(!owner.hasMore && !owner.loadingMore) {
                owner.searchMode = true;
                owner.refreshing = true;
                owner.loadUsers();

                owner.loadingMore = true;
                if(owner.loadingProgress != null) {
                    owner.loadingProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
