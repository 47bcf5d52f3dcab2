/*
 * Touch handler for the guide overlay. It returns true for every event, consuming it so touches
 * don't reach the views underneath.
 */
package com.jalrolix.voffice.calendar;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    final CalendarFragment owner;
    GuideTouchListener(CalendarFragment owner){
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
