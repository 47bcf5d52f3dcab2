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
        // Clears headerHidden first so it ends true only when configChanging is false and the
        // search panel was shown.
        this.fragment.headerHidden = false;
        if (!this.fragment.configChanging) {
            this.fragment.animateHeaderShow();
            this.fragment.headerHidden = true;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
