/*
 * Pull-to-refresh handler for MeetingWeekFragment2. With no network it posts PullRefreshRunnable
 * after 200 ms to report the error and end the pull. Otherwise it marks the fragment as refreshing
 * and, when the previous load has finished and viewMode is 1, clears dataLoaded and requests the
 * week meetings and commanders again.
 */
package com.jalrolix.voffice.calendar;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalrolix.voffice.utils.VofficeUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MeetingWeekFragment2 owner;
    PullRefreshListener(MeetingWeekFragment2 owner){
        this.owner = owner;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!VofficeUtils.isNetworkConnected(owner.context)) {
            Handler handler = new Handler();
            handler.postDelayed(new PullRefreshRunnable(this), 200);
        } else {
            owner.refreshing = true;
            if(owner.dataLoaded) {
                owner.dataLoaded = false;
                if (owner.viewMode == 1) {
                    owner.requestWeekMeetings(owner.meetingFilter);
                    owner.requestCommanderResult();
                }
            }
        }
    }
}
