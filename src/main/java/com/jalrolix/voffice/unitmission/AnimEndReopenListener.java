package com.jalrolix.voffice.unitmission;

import android.animation.Animator;

class AnimEndReopenListener implements Animator.AnimatorListener {
    final UnitsAssignedFragment fragment;

    AnimEndReopenListener(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Clears headerAnimating first so it ends true only when headerScrolledAway is false and the
        // search panel was shown.
        this.fragment.headerAnimating = false;
        if (!this.fragment.headerScrolledAway) {
            this.fragment.animateHeaderShow();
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
