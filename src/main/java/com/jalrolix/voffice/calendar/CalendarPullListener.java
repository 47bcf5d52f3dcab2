/*
 * Handles pull-to-refresh on the WeekMeetingFragment list. When offline, it shows an error after a
 * short delay and ends the pull. When online, it reloads either the week and its commanders or a
 * type-filtered list, depending on fragment.listMode.
 */
package com.jalrolix.voffice.calendar;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class CalendarPullListener implements PullToRefreshBase.OnRefreshListener {
    final WeekMeetingFragment fragment;

    CalendarPullListener(WeekMeetingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!VofficeUtils.isNetworkConnected(fragment.context)) {
            // The task runs 200 ms later on the looper of the thread that created this Handler.
            new Handler().postDelayed(new CalendarRefreshTask(this), 200);
            return;
        }

        fragment.silentRefresh = true;

        // hasResponse acts as a gate: it is cleared before loading, and while it is false the pull
        // returns without loading and without calling onRefreshComplete.
        if (fragment.hasResponse) {
            fragment.hasResponse = false;
        } else {
            return;
        }

        // listMode 1 reloads the week for requestType together with the commanders; any other
        // value loads by defaultTypeCode.
        if (fragment.listMode == 1) {
            fragment.loadWeekMeetings(fragment.requestType);
            fragment.loadCommanders(); // Load list commanders
        } else {
            fragment.loadMeetingsByType(fragment.defaultTypeCode);
        }
    }

}
