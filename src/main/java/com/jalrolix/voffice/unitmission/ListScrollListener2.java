/*
 * Watches scrolling of missionList in UnitMissionFragment: it hides the search panel as the list
 * moves toward later rows, shows it when the list moves back, and asks for more data at the last
 * row. Direction comes from lastFirstVisible and lastChildTop, kept on the fragment between calls.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener2 implements AbsListView.OnScrollListener {
    final UnitMissionFragment fragment;

    ListScrollListener2(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    // Toggles the search panel by scroll direction and loads more items at the end of the list.
    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without a first child there is no offset to compare, so only the load-more check below
        // runs.
        if (this.fragment.missionList.getRefreshableView().getChildAt(0) != null) {
            int top = this.fragment.missionList.getRefreshableView().getChildAt(0).getTop();
            // Acts only after a move of more than 10 dp down or 30 dp up since lastTop; with
            // dpToPx(10)=20 and dpToPx(30)=60, top going from 0 to 25 acts, but 0 to -50 is
            // ignored.
            if (top - this.fragment.lastTop > this.fragment.dpToPx(10) || top - this.fragment.lastTop < -this.fragment.dpToPx(30)) {
                this.fragment.lastTop = top;
                View c = this.fragment.missionList.getRefreshableView().getChildAt(0);
                int topViewY = c == null ? 0 : c.getTop();
                // Same first row: a top larger than lastChildTop means the content moved down, so
                // search returns; a smaller one hides it.
                if (firstVisibleItem == this.fragment.lastFirstVisible) {
                    if (topViewY > this.fragment.lastChildTop) {
                        if (this.fragment.searchScrolledAway) {
                            this.fragment.searchScrolledAway = false;
                            // Acts only when searchAnimating is false; it is set true before any
                            // animation end clears it, so toggles do not overlap.
                            if (!this.fragment.searchAnimating) {
                                this.fragment.showSearch();
                                this.fragment.searchAnimating = true;
                            }
                        }
                    } else if (topViewY < this.fragment.lastChildTop && !this.fragment.searchScrolledAway) {
                        // The flag changes even while an animation runs; AnimEndPanelListener and
                        // AnimEndToggleListener, run at an animation's end, re-check
                        // searchScrolledAway and play the pending show or hide.
                        this.fragment.searchScrolledAway = true;
                        if (!this.fragment.searchAnimating) {
                            this.fragment.hideSearch();
                            this.fragment.searchAnimating = true;
                        }
                    }
                } else if (firstVisibleItem < this.fragment.lastFirstVisible) {
                    // A smaller first visible index means the list scrolled back up, so search is
                    // shown; a larger one reaches the branch that hides it.
                    if (this.fragment.searchScrolledAway) {
                        this.fragment.searchScrolledAway = false;
                        if (!this.fragment.searchAnimating) {
                            this.fragment.showSearch();
                            this.fragment.searchAnimating = true;
                        }
                    }
                } else if (!this.fragment.searchScrolledAway) {
                    this.fragment.searchScrolledAway = true;
                    if (!this.fragment.searchAnimating) {
                        this.fragment.hideSearch();
                        this.fragment.searchAnimating = true;
                    }
                }
                // Baselines are saved only once the threshold is passed, so small moves add up
                // until they cross it.
                this.fragment.lastChildTop = topViewY;
                this.fragment.lastFirstVisible = firstVisibleItem;
            }
        }
        // Reaching the last row calls needLoadMore unless a pull-to-refresh is in progress,
        // whether or not the threshold above was met.
        if (!this.fragment.missionList.isRefreshing() && firstVisibleItem + visibleItemCount == totalItemCount) {
            this.fragment.needLoadMore();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
