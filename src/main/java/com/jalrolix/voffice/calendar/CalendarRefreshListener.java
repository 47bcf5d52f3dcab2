/*
 * Handles pull-to-refresh on the meeting week list. When offline, it posts an error runnable after
 * 200 ms and leaves the fragment's state alone. When online, it starts a reload only if the
 * previous load has finished; otherwise it just ends the refresh gesture.
 */
package com.jalrolix.voffice.calendar;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class CalendarRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MeetingWeekFragment fragment;

    CalendarRefreshListener(MeetingWeekFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!VofficeUtils.isNetworkConnected(fragment.context)) {
            new Handler().postDelayed(new RefreshErrorRunnable(this), 200L);
            return;
        }
        // Tells loadMeetings to keep the progress bar hidden, since the pull-to-refresh list shows
        // its own indicator.
        fragment.refreshing = true;
        // dataLoaded is false while a request is outstanding, so this check prevents overlapping
        // requests.
        if (fragment.dataLoaded) {
            fragment.dataLoaded = false;
            fragment.loadMeetings();
        } else {
            fragment.pullRefreshList.onRefreshComplete();
        }
    }
}
