/*
 * Drives two behaviours of the request list from scroll callbacks. It decides whether the top
 * layout is hidden or shown by tracking the first visible row and its top offset, and it asks for
 * more rows once the end of the list is in view. All tracking state lives in the owning fragment:
 * lastPosition, lastChildTop, lastFirstVisibleItem, isTopHidden and isAnimating.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ListScrollListener2
        implements AbsListView.OnScrollListener {

    final RequestListFragment owner;

    ListScrollListener2(RequestListFragment owner) {
        this.owner = owner;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only moves of the first child's top outside a band count. Say dpToPx(10) is 30,
        // dpToPx(30) is 90 and lastPosition is 100: a top of 140 (+40) or 5 (−95) passes, while
        // 120 (+20) or 20 (−80) does not.
        if (((ListView) owner.listView.getRefreshableView()).getChildAt(0) != null && ((ListView) owner.listView.getRefreshableView()).getChildAt(0) != null && (((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop() - owner.lastPosition > owner.dpToPx(10) || ((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop() - owner.lastPosition < -owner.dpToPx(30))) {
            owner.lastPosition = ((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop();
            View firstVisibleChild = ((ListView) owner.listView.getRefreshableView()).getChildAt(0);
            int childTop;
            if (firstVisibleChild == null)
                childTop = 0;
            else
                childTop = firstVisibleChild.getTop();
            // With the same first row, a larger top than before sets isTopHidden false and a
            // smaller one sets it true. With a different first row, a lower index clears the flag
            // and a higher index sets it.
            if (firstVisibleItem == owner.lastFirstVisibleItem) {
                if (childTop > owner.lastChildTop) {
                    if (owner.isTopHidden) {
                        owner.isTopHidden = false;
                        // showTopLayout runs only when isTopHidden changes while isAnimating is
                        // false. Until isAnimating is reset, later changes update the flag without
                        // calling showTopLayout.
                        if (!owner.isAnimating) {
                            owner.showTopLayout();
                            owner.isAnimating = true;
                        }
                    }
                } else if (childTop < owner.lastChildTop && !owner.isTopHidden) {
                    owner.isTopHidden = true;
                    if (!owner.isAnimating) {
                        owner.showTopLayout();
                        owner.isAnimating = true;
                    }
                }
            } else if (firstVisibleItem < owner.lastFirstVisibleItem) {
                if (owner.isTopHidden) {
                    owner.isTopHidden = false;
                    if (!owner.isAnimating) {
                        owner.showTopLayout();
                        owner.isAnimating = true;
                    }
                }
            } else if (!owner.isTopHidden) {
                owner.isTopHidden = true;
                if (!owner.isAnimating) {
                    owner.showTopLayout();
                    owner.isAnimating = true;
                }
            }
            owner.lastChildTop = childTop;
            owner.lastFirstVisibleItem = firstVisibleItem;
        }
        // This test runs on every callback while the last row is visible and no refresh is
        // running, so loadMore can be called many times in a row.
        if (!owner.listView.isRefreshing() && firstVisibleItem + visibleItemCount == totalItemCount)
            owner.loadMore();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
