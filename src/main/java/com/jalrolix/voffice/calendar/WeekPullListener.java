/*
 * Handles pull-to-refresh on the MeetingWeekFragment3 list. When offline, it schedules
 * WeekRefreshTask after 200 ms. When online and the previous load has finished, it marks the
 * fragment as refreshing and reloads the commanders and the week for fragment.meetingType;
 * otherwise it ends the pull at once.
 */
package com.jalrolix.voffice.calendar;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class WeekPullListener implements PullToRefreshBase.OnRefreshListener {
    final MeetingWeekFragment3 fragment;

    WeekPullListener(MeetingWeekFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
       if (!VofficeUtils.isNetworkConnected(fragment.context)) {
            new Handler().postDelayed(new WeekRefreshTask(this), 200);
            return;
        }

        if (fragment.dataLoaded) {
            fragment.refreshing = true;
            fragment.loadCommanderList();
            fragment.loadMeetingWeek(fragment.meetingType);
            // dataLoaded is cleared only after both loads are started, and while it is false later
            // pulls just end the spinner.
            fragment.dataLoaded = false;
        } else { //stop pull down refresh when no data load
            fragment.listView.onRefreshComplete();
        }

    }
}
