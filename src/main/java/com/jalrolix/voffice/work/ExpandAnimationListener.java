/*
 * When an expand animation ends, resets the host fragment's top-bar flag and slides the bar out
 * only if the bar is locked.
 */
package com.jalrolix.voffice.work;

import android.animation.Animator;

class ExpandAnimationListener implements Animator.AnimatorListener {
    final UnitsAssignedFragment host;

    ExpandAnimationListener(UnitsAssignedFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag ends true only when slideOutTopBar ran; otherwise it stays false.
        host.topBarHidden = false;
        if (host.topBarLocked) {
            host.slideOutTopBar();
            host.topBarHidden = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}
}
