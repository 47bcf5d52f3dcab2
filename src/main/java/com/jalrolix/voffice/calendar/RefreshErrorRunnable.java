/*
 * Runs the offline error dialog and then releases the list's pull indicator.
 */
package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Offline path of the board meetings list: shows the dialog and ends the pull-to-refresh state.
 */
class RefreshErrorRunnable implements Runnable {

    final CalendarRefreshListener pullListener;

    RefreshErrorRunnable(CalendarRefreshListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", MeetingWeekFragment.hostActivity);
        // The list is reached through the pull listener's fragment, so the indicator stops even
        // though no request was made.
        pullListener.fragment.pullRefreshList.onRefreshComplete();
    }
}
