/*
 * Handles pull-to-refresh on the WeeklyCalendarFragment list. When offline, it schedules
 * DayRefreshTask after 200 ms. When online, it marks the refresh as silent and starts
 * loadWorkMeetings only if the previous load has finished; otherwise it ends the pull at once.
 */
package com.jalrolix.voffice.calendar;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class DayPullListener implements PullToRefreshBase.OnRefreshListener {
    final WeeklyCalendarFragment fragment;

    DayPullListener(WeeklyCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!VofficeUtils.isNetworkConnected(fragment.appContext)) {
            new Handler().postDelayed(new DayRefreshTask(this), 200);
            return;
        }

        fragment.silentRefresh = true;

        if (fragment.loadFinished) {
            // loadFinished is cleared before the load starts, so a second pull during the load
            // goes to the else branch instead of starting another load.
            fragment.loadFinished = false;
            fragment.loadWorkMeetings();
        } else {
            fragment.listMeetings.onRefreshComplete();
        }

    }

}
