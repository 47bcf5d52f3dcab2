/*
 * ScrollView whose touch handling can be switched off. While interceptEnabled is false it never
 * takes touches from its children and does not claim a gesture's first down event.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private boolean interceptEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    /**
     * Returning false keeps every touch with the child views, so no drag turns into a scroll of
     * this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
            return false;
        }

        // Otherwise, allow super to decide whether or not to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for ACTION_DOWN tells the framework this view does not want the gesture,
        // so the rest of it is not delivered here; other actions still reach the ScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (interceptEnabled) {
                    return super.onTouchEvent(ev);
                } else {
                    return interceptEnabled;
                }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
