/*
 * Runs after the offline delay. It shows the -1 error on the fragment's static hostActivity, then
 * ends the pull-to-refresh on listMeetings.
 */
package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.DialogUtils;

class DayRefreshTask implements Runnable {

    final DayPullListener pullListener;

    DayRefreshTask(DayPullListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", WeeklyCalendarFragment.hostActivity);
        pullListener.fragment.listMeetings.onRefreshComplete();
    }
}
