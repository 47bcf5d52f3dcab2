/*
 * Scroll listener that pages more users into a UserPickerDialog as the list nears its end.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final UserPickerDialog owner;

    LoadMoreScrollListener(UserPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (owner.users.size() != 0) {
            // Loads only when the last visible row is within the final two rows, and no load is
            // running, and the end has not been reached. With 20 rows, a last visible position of
            // 18 or more triggers a load.
            if ((view.getLastVisiblePosition()) >= (totalItemCount - 2)
                    && !owner.loading && !owner.reachedEnd) {
                owner.loadUsers();
            }
        }
    }
}
