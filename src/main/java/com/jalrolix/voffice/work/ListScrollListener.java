/*
 * Shows or hides the fragment's top bar as its list scrolls, and asks for more rows near the end.
 * A move counts only past a distance threshold. The first visible row and its top offset, compared
 * with the stored values, then give the direction. topBarLocked is set after a slide-out and
 * cleared after a slide-in. The fragment's lastScrollTop, lastChildTop and lastFirstVisibleItem
 * carry state between calls.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final UnitsAssignedFragment listHost;

    ListScrollListener(UnitsAssignedFragment host) {
        this.listHost = host;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no child views the bar logic is skipped, but the load-more check below still runs.
        if (this.listHost.listView.getRefreshableView().getChildAt(0) != null) {
            int currentOffset = this.listHost.listView.getRefreshableView().getChildAt(0).getTop();
            int dt = currentOffset - this.listHost.lastScrollTop;
            // The content must move more than 10dp down or more than 30dp up since the last
            // handled offset. E.g. at 2px per dp and lastScrollTop 0, a top of 15 or -50 is
            // ignored and 25 or -70 is handled.
            if (dt > this.listHost.dpToPx(10) || dt < -(this.listHost.dpToPx(30))) {
                this.listHost.lastScrollTop = currentOffset;
                View firstView = this.listHost.listView.getRefreshableView().getChildAt(0);
                int currentVisibleTop = 0;
                if (firstView != null) {
                    currentVisibleTop = firstView.getTop();
                }
                // The same first row with a larger top means scrolling toward the start, which
                // brings the bar back; a smaller top hides it.
                if (firstVisibleItem == this.listHost.lastFirstVisibleItem) {
                    if (currentVisibleTop > this.listHost.lastChildTop) {
                        if (this.listHost.topBarLocked) {
                            this.listHost.topBarLocked = false;
                            // topBarHidden (an animation running) is cleared when the animation
                            // ends, so one slide runs at a time.
                            if (!this.listHost.topBarHidden) {
                                this.listHost.slideInTopBar();
                                this.listHost.topBarHidden = true;
                            }
                        }
                    } else if (currentVisibleTop < this.listHost.lastChildTop && !this.listHost.topBarLocked) {
                        this.listHost.topBarLocked = true;
                        if (!this.listHost.topBarHidden) {
                            this.listHost.slideOutTopBar();
                            this.listHost.topBarHidden = true;
                        }
                    }
                } else if (firstVisibleItem < this.listHost.lastFirstVisibleItem) {
                    // A smaller first visible position also means scrolling toward the start, so a
                    // hidden bar slides back in.
                    if (this.listHost.topBarLocked) {
                        this.listHost.topBarLocked = false;
                        if (!this.listHost.topBarHidden) {
                            this.listHost.slideInTopBar();
                            this.listHost.topBarHidden = true;
                        }
                    }
                } else if (!this.listHost.topBarLocked) {
                    // A larger first visible position means scrolling toward the end, so the bar
                    // slides out unless already locked.
                    this.listHost.topBarLocked = true;
                    if (!this.listHost.topBarHidden) {
                        this.listHost.slideOutTopBar();
                        this.listHost.topBarHidden = true;
                    }
                }
                // These are stored only when the threshold passes, so small moves are measured
                // against the last handled state, not the previous callback.
                this.listHost.lastChildTop = currentVisibleTop;
                this.listHost.lastFirstVisibleItem = firstVisibleItem;
            }
        }
        // This runs on every scroll callback whenever the last row is visible, e.g. 15 + 5 == 20,
        // and is skipped while refreshing. An empty list (0 + 0 == 0) also qualifies.
        if (!this.listHost.listView.isRefreshing() && firstVisibleItem + visibleItemCount == totalItemCount) {
            this.listHost.loadMoreIfNeeded();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
