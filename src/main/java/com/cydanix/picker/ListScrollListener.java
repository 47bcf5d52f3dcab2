/*
 * Starts the next page load of StaffPickerDialog when its list is scrolled to the last item,
 * unless noMoreData or loadingMore is set.
 */
package com.cydanix.picker;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final StaffPickerDialog owner;

    ListScrollListener(StaffPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // lastItem event
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && totalItemCount != 0) {
            // onScroll fires repeatedly; setting loadingMore blocks further calls until it is
            // cleared. Example: first 10 plus 5 visible equals a total of 15 and triggers a load,
            // while an empty list never does.
            if (!owner.noMoreData
                    && !owner.loadingMore) {
                owner.isSearchMode = true;
                owner.isLoading = true;
                owner.loadStaff();
                owner.loadingMore = true;
                if (owner.loadingProgress != null) {
                    owner.loadingProgress.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
