/*
 * Scroll listener that asks StaffPickerDialog2 to load more staff once the last row comes into
 * view. For example, with the first visible row at 10, 5 rows visible and a total of 15, a load is
 * triggered.
 */
package com.cydanix.picker;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final StaffPickerDialog2 owner;

    LoadMoreScrollListener(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the end of the list is reached
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            // A load starts only while hasMore and isLoaded are both false. isLoaded is set
            // straight after the request, so repeated scroll callbacks at the bottom start no
            // further loads until it is cleared.
            if (!owner.hasMore && !owner.isLoaded) {
                owner.searchActive = true;
                owner.isLoading = true;
                owner.loadStaffList();
                owner.isLoaded = true;
                if (owner.progressLoading != null)
                    owner.progressLoading.setVisibility(View.VISIBLE);
            }
        }
    }
}
