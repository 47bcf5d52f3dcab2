/*
 * Touch listener that lets MissionEditDialog's edTaskName field scroll its own text inside a
 * scrolling parent. Touches on any other view are ignored.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class TaskNameTouchHandler implements View.OnTouchListener {
    final MissionEditDialog owner;

    TaskNameTouchHandler(MissionEditDialog missionEditDialog) {
        super();
        this.owner = missionEditDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.edTaskName) {
            // Tell the parent scrollView to stop intercepting touch events
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer-index bits, so multi-touch events compare by action
            // alone.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // Allow ScrollView to intercept touch events
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false leaves the event to the text field, so cursor placement and text
        // scrolling still work.
        return false;
    }
}
