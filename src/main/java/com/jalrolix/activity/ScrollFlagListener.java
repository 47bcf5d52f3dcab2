/*
 * Scroll listener that sets the activity's scrolled flag to true on every scroll change; nothing
 * here clears it.
 */
package com.jalrolix.activity;

import android.view.ViewTreeObserver;

class ScrollFlagListener implements ViewTreeObserver.OnScrollChangedListener {
    final LoginActivity2 activity;

    ScrollFlagListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        this.activity.scrolled = true;
    }
}
