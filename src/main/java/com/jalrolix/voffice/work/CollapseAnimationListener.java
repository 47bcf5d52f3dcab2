/*
 * Updates the host fragment's top-bar state when a collapse animation ends, sliding the bar back
 * in unless the bar is locked.
 */
package com.jalrolix.voffice.work;

import android.animation.Animator;

class CollapseAnimationListener implements Animator.AnimatorListener {
    final UnitsAssignedFragment host;

    CollapseAnimationListener(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared first and set again only after slideInTopBar runs, so a locked bar
        // leaves it false.
        host.topBarHidden = false;
        if (!host.topBarLocked) {
            host.slideInTopBar();
            host.topBarHidden = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}
}
