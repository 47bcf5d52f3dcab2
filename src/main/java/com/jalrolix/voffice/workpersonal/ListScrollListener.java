/*
 * Watches a WorkPersonalFragment list while it scrolls, in two independent steps. First, when the
 * first child's top offset has grown by more than 10 dp or shrunk by more than 30 dp since
 * lastPosition, it works out the scroll direction and sets isHidden. It calls showSearchPanel only
 * while animatedShow is false and then sets animatedShow to true. Second, every callback that
 * reaches the last row while no refresh is running calls loadMoreIfNeeded.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final WorkPersonalFragment owner;

    ListScrollListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no visible child, getChildAt(0) is null, so the direction step is skipped, but the
        // load-more check still runs.
        if (((ListView) owner.refreshListView.getRefreshableView()).getChildAt(0) != null) {
            int currentPosition = ((ListView) owner.refreshListView.getRefreshableView()).getChildAt(0).getTop();

            // The two thresholds differ. If dpToPx(10) is 20 and dpToPx(30) is 60, then from
            // lastPosition 0 an offset of 25 passes, -40 does not, and -70 passes.
            if (currentPosition - owner.lastPosition > owner.dpToPx(10) || currentPosition - owner.lastPosition < -owner.dpToPx(30)) {
                // lastPosition moves only when a threshold is crossed, so small moves add up until
                // one of them passes.
                owner.lastPosition = currentPosition;
                View firstVisibleChild = ((ListView) owner.refreshListView.getRefreshableView()).getChildAt(0);
                int position;

                if (firstVisibleChild == null) {
                    position = 0;
                } else {
                    position = firstVisibleChild.getTop();
                }

                // With the same first visible row as before, the top
                // offset decides the direction; a smaller index means scrolling up and a larger
                // one means scrolling down.
                if (firstVisibleItem == owner.lastFirstVisibleItem) {
                    // For the same first row, a larger top than lastChildTop clears isHidden and a
                    // smaller top sets it. Equal tops change nothing.
                    if (position > owner.lastChildTop) {
                        if (owner.isHidden) {
                            owner.isHidden = false;

                            if (!owner.animatedShow) {
                                owner.showSearchPanel();
                                owner.animatedShow = true;
                            }
                        }
                    } else if (position < owner.lastChildTop) {
                        if (!owner.isHidden) {
                            owner.isHidden = true;

                            if (!owner.animatedShow) {
                                owner.showSearchPanel();
                                owner.animatedShow = true;
                            }
                        }
                    }
                } else if (firstVisibleItem < owner.lastFirstVisibleItem) {
                    if (owner.isHidden) {
                        owner.isHidden = false;

                        if (!owner.animatedShow) {
                            owner.showSearchPanel();
                            owner.animatedShow = true;
                        }
                    }
                } else {
                    if (!owner.isHidden) {
                        owner.isHidden = true;

                        if (!owner.animatedShow) {
                            owner.showSearchPanel();
                            owner.animatedShow = true;
                        }
                    }
                }

                // Both values are saved only on passes that crossed a threshold, so the next
                // comparison is against that moment.
                owner.lastChildTop = position;
                owner.lastFirstVisibleItem = firstVisibleItem;
            }
        }

        // This checks the callback's own arguments. For example, first 10 plus 8 visible equals a
        // total of 18, which triggers loadMoreIfNeeded.
        if (!owner.refreshListView.isRefreshing() && firstVisibleItem + visibleItemCount == totalItemCount) {
            owner.loadMoreIfNeeded();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
