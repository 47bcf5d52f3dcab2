/*
 * Refresh listener on the user picker's list where only the pull-up gesture acts; pulling down
 * does nothing.
 */
package com.jalrolix.voffice.workpersonal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the user list reloads it from the first page.
 */
class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2 {
    final UserPickerDialog owner;

    PullRefreshListener3(UserPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // reloadPending is raised before loadUsers runs, so it is already set during that call.
        owner.reloadPending = true;
        owner.loadUsers();
    }
}
