/*
 * Skip action for the calendar guide overlay. It hides the overlay and saves a per-user boolean
 * preference, so CalendarFragment.setupGuide keeps the guide hidden on later views.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class GuideCloseListener implements View.OnClickListener {
    final CalendarFragment owner;
    final RelativeLayout guideLayout;
    GuideCloseListener(CalendarFragment owner, RelativeLayout guideLayout){
        this.owner = owner;
        this.guideLayout = guideLayout;
    }
    @Override
    public void onClick(View v) {
        // The overlay is hidden at once; the saved flag matters only the next time setupGuide
        // runs.
        guideLayout.setVisibility(View.GONE);
        // The preference key suffix must match the one setupGuide reads: vof2UserId when userId is
        // empty, otherwise userId.
        if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
            VofficeUtils.saveBoolean(owner.activity, "showedGuideCalendar" + GlobalInfo.vof2UserId, true);
        } else {
            VofficeUtils.saveBoolean(owner.activity, "showedGuideCalendar" + GlobalInfo.userId, true);
        }
    }
}
