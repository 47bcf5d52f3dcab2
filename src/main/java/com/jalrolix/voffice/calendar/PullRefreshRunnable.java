package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Delayed action for a refresh attempted with no network: shows a message and then ends the
 * list view's pull-to-refresh state.
 */
class PullRefreshRunnable implements Runnable {
    final PullRefreshListener owner;
    PullRefreshRunnable(PullRefreshListener listener){
        this.owner = listener;
    }
    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.owner.activity);
        owner.owner.meetingListView.onRefreshComplete();
    }
}
