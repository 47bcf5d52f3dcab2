/*
 * Watches scrolling of the task list in UnitsAssignedFragment: it hides the header as the list
 * moves toward later rows, shows it when the list moves back, and asks for more data once the last
 * row is in view. Direction comes from lastFirstVisible and lastChildTop, kept on the fragment
 * between calls.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final UnitsAssignedFragment fragment;

    ListScrollListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    // Toggles the search panel by scroll direction and loads more items at the end of the list.
    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without a first child there is no offset to compare, so only the load-more check below
        // runs.
        if (this.fragment.listView.getRefreshableView().getChildAt(0) != null) {
            int top = this.fragment.listView.getRefreshableView().getChildAt(0).getTop();
            // Acts only after a move of more than 10 dp down or 30 dp up since lastTop; with
            // dpToPx(10)=20 and dpToPx(30)=60, top going from 0 to 25 acts, but 0 to -50 is
            // ignored.
            if (top - this.fragment.lastTop > this.fragment.dpToPx(10) || top - this.fragment.lastTop < -this.fragment.dpToPx(30)) {
                this.fragment.lastTop = top;
                View c = this.fragment.listView.getRefreshableView().getChildAt(0);
                int topViewY = c == null ? 0 : c.getTop();
                // Same first row: a top larger than lastChildTop means the content moved down, so
                // the header returns; a smaller one hides it.
                if (firstVisibleItem == this.fragment.lastFirstVisible) {
                    if (topViewY > this.fragment.lastChildTop) {
                        if (this.fragment.headerScrolledAway) {
                            this.fragment.headerScrolledAway = false;
                            // Acts only when headerAnimating (an animation running) is false; it is set true before
                            // the animation end clears it, so one toggle runs at a time.
                            if (!this.fragment.headerAnimating) {
                                this.fragment.animateHeaderShow();
                                this.fragment.headerAnimating = true;
                            }
                        }
                    } else if (topViewY < this.fragment.lastChildTop && !this.fragment.headerScrolledAway) {
                        // The flag changes even while an animation runs; AnimEndReopenListener and
                        // AnimEndRestartListener, run at an animation's end, re-check
                        // headerScrolledAway and play the pending show or hide.
                        this.fragment.headerScrolledAway = true;
                        if (!this.fragment.headerAnimating) {
                            this.fragment.animateHeaderHide();
                            this.fragment.headerAnimating = true;
                        }
                    }
                } else if (firstVisibleItem < this.fragment.lastFirstVisible) {
                    // A smaller first visible index means the list scrolled back up, so the header
                    // is shown; a larger one reaches the branch that hides it.
                    if (this.fragment.headerScrolledAway) {
                        this.fragment.headerScrolledAway = false;
                        if (!this.fragment.headerAnimating) {
                            this.fragment.animateHeaderShow();
                            this.fragment.headerAnimating = true;
                        }
                    }
                } else if (!this.fragment.headerScrolledAway) {
                    this.fragment.headerScrolledAway = true;
                    if (!this.fragment.headerAnimating) {
                        this.fragment.animateHeaderHide();
                        this.fragment.headerAnimating = true;
                    }
                }
                // Baselines are saved only once the threshold is passed, so small moves add up
                // until they cross it.
                this.fragment.lastChildTop = topViewY;
                this.fragment.lastFirstVisible = firstVisibleItem;
            }
        }
        // Reaching the last row calls loadMoreIfNeeded unless a pull-to-refresh is in progress,
        // whether or not the threshold above was met.
        if (!this.fragment.listView.isRefreshing() && firstVisibleItem + visibleItemCount == totalItemCount) {
            this.fragment.loadMoreIfNeeded();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
