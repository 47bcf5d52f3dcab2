/*
 * Animator listener for WorkPersonalFragment's search panel; only the end of the animation does
 * work, reading the owner's isHidden flag and setting its animatedShow flag.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

/**
 * After the search panel slid out, shows it again if it was asked back meanwhile.
 */
class AnimatorToggleListener implements Animator.AnimatorListener {
    final WorkPersonalFragment owner;

    AnimatorToggleListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // animatedShow is cleared first, so it stays false when isHidden is still true.
        owner.animatedShow = false;
        // isHidden false at this point means the panel was requested again, so it is shown and
        // animatedShow set back to true.
        if (!owner.isHidden) {
            owner.showSearchPanel();
            owner.animatedShow = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
