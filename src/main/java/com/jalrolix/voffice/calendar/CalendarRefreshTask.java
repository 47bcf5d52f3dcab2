/*
 * Runs after the offline delay. It shows the error for code -1 with an empty message on the
 * fragment's static activity, then ends the pull-to-refresh on meetingList.
 */
package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.DialogUtils;

class CalendarRefreshTask implements Runnable {

    final CalendarPullListener pullListener;

    CalendarRefreshTask(CalendarPullListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", WeekMeetingFragment.activity);
        pullListener.fragment.meetingList.onRefreshComplete();
    }
}
