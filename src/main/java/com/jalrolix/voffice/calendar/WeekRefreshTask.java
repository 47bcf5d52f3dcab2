/*
 * Runs after the offline delay. It shows the -1 error on the fragment's activity, then ends the
 * pull-to-refresh on listView.
 */
package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.DialogUtils;

class WeekRefreshTask implements Runnable {

    final WeekPullListener pullListener;

    WeekRefreshTask(WeekPullListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", pullListener.fragment.activity);
        pullListener.fragment.listView.onRefreshComplete();
    }
}
