/*
 * Restarts the owning dialog's user list on pull-to-refresh, through the department list for type
 * 1 and the paged query otherwise.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshLoader implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UserSelectDialog owner;

    RefreshLoader(UserSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Repeat pulls are ignored while one is pending; the flag makes loads start at offset 0
        // and the response replace the list.
        if (owner.refreshing) return;
        this.owner.refreshing = true;
        this.owner.endReached = false;

        if (owner.type == 1) {
            owner.loadDepartmentUsers(owner.departments, 2);
        } else {
            owner.loadData();
        }
    }
}
