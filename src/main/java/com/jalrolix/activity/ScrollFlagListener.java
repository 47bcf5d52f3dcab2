package com.jalrolix.activity;

import android.view.ViewTreeObserver;

/**
 * Records that the login screen has been scrolled at least once.
 */
class ScrollFlagListener implements ViewTreeObserver.OnScrollChangedListener {
    final LoginActivity2 activity;

    ScrollFlagListener(LoginActivity2 loginActivity2) {
        this.activity = loginActivity2;
    }

    @Override
    public void onScrollChanged() {
        this.activity.scrolled = true;
    }
}
