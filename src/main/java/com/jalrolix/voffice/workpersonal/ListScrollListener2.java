package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Shows or hides the top layout based on scroll direction, and loads the next page at the end of
 * the list.
 */
class ListScrollListener2
        implements AbsListView.OnScrollListener {

    final RequestListFragment owner;

    ListScrollListener2(RequestListFragment requestlistfragment) {
        owner = requestlistfragment;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The layout reacts only once the first child has moved more than 10dp down or 30dp up
        // from its last position, so small jitter is ignored.
        if (((ListView) owner.listView.getRefreshableView()).getChildAt(0) != null && ((ListView) owner.listView.getRefreshableView()).getChildAt(0) != null && (((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop() - owner.lastPosition > owner.dpToPx(10) || ((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop() - owner.lastPosition < -owner.dpToPx(30))) {
            owner.lastPosition = ((ListView) owner.listView.getRefreshableView()).getChildAt(0).getTop();
            View view2 = ((ListView) owner.listView.getRefreshableView()).getChildAt(0);
            int l;
            if (view2 == null)
                l = 0;
            else
                l = view2.getTop();
            // On the same first visible row, the direction comes from the child's top offset:
            // moving down shows the layout, moving up hides it.
            if (i == owner.lastFirstVisibleItem) {
                if (l > owner.lastChildTop) {
                    if (owner.isTopHidden) {
                        owner.isTopHidden = false;
                        // isAnimating stops overlapping animations; it must be cleared elsewhere
                        // or showTopLayout is never called again.
                        if (!owner.isAnimating) {
                            owner.showTopLayout();
                            owner.isAnimating = true;
                        }
                    }
                } else if (l < owner.lastChildTop && !owner.isTopHidden) {
                    owner.isTopHidden = true;
                    if (!owner.isAnimating) {
                        owner.showTopLayout();
                        owner.isAnimating = true;
                    }
                }
            } else if (i < owner.lastFirstVisibleItem) {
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
            // Saves the offset and row as the baseline for the next comparison.
            owner.lastChildTop = l;
            owner.lastFirstVisibleItem = i;
        }
        // Last item visible (first + visible count == total) while not refreshing triggers
        // loadMore; this can fire on every scroll event at the bottom.
        if (!owner.listView.isRefreshing() && i + j == k)
            owner.loadMore();
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
