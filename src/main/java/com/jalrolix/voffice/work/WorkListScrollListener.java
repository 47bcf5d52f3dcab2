/*
 * Drives paging from scroll callbacks. When the last row becomes visible and no pull-to-refresh is
 * running, it requests the next page from the fragment's stored start record, either for searchKey
 * or for the unfiltered list. Setting loading to true blocks further requests until something
 * clears it, as ResetLoadingStateRunnable does. The end flags and empty result lists stop paging,
 * and with no network the fragment's retryLater is called instead.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.AbsListView;

import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Loads the next page of the conclusion list when the list is scrolled to its end.
 */
class WorkListScrollListener implements AbsListView.OnScrollListener {

    final ConclusionListFragment fragment;

    WorkListScrollListener(ConclusionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when first visible plus visible count equals the total; rows 15 to 19
        // visible out of 20 give 15 + 5 = 20.
        boolean canLoad = !fragment.listView.isRefreshing() && (firstVisibleItem + visibleItemCount == totalItemCount);
        if (!canLoad)
            return;

        if (fragment.searchKey != null && fragment.searchKey.length() > 0) {
            // A search page is requested only if the search has not ended, at least one result is
            // already loaded and no load is running.
            if (fragment.searchEnded || fragment.searchItems.size() <= 0 || fragment.loading)
                return;
            if (VofficeUtils.isNetworkConnected(fragment.activity)) {
                fragment.loadingFlag = Boolean.valueOf(true);
                fragment.loading = true;
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                fragment.requestList(fragment.searchStartRecord, fragment.searchKey);
            } else {
                fragment.retryLater();
            }
        } else {
            // The unfiltered list follows the same three checks, using listEnded and items.
            if (fragment.listEnded || fragment.loading || fragment.items.size() <= 0)
                return;
            if (VofficeUtils.isNetworkConnected(fragment.activity)) {
                fragment.requestList(fragment.startRecord, "");
                fragment.loadingFlag = Boolean.valueOf(true);
                fragment.loading = true;
                fragment.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                if (VofficeUtils.isNetworkConnected(fragment.activity))
                    return;
                fragment.retryLater();
            }
        }

    }
}
