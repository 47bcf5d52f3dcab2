package com.jalrolix.voffice.unitmission;

import android.animation.Animator;

/**
 * Animator listener for UnitsAssignedFragment; only the end callback does work.
 */
class AnimEndRestartListener implements Animator.AnimatorListener {
    final UnitsAssignedFragment fragment;

    AnimEndRestartListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Clears headerAnimating first so it ends true only when headerScrolledAway is set and the
        // search panel was hidden again.
        this.fragment.headerAnimating = false;
        if (this.fragment.headerScrolledAway) {
            this.fragment.animateHeaderHide();
            this.fragment.headerAnimating = true;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
