/*
 * Loads the next page of users into the owning dialog as its list is scrolled near the end.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.widget.AbsListView;

class ListScrollLoader implements AbsListView.OnScrollListener {
    final UserSelectDialog owner;

    ListScrollLoader(UserSelectDialog dialog) {
        this.owner = dialog;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows, a last visible position of 18 or more triggers a load; an empty list, a
        // load in flight or a reached end skip it.
        if ((this.owner.items.size() == 0) ||
                (view.getLastVisiblePosition() < totalItemCount - 2) ||
                (owner.loadingMore) ||
                (owner.endReached)) return;
        owner.loadData();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
