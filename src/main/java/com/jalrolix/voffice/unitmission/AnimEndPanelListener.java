package com.jalrolix.voffice.unitmission;

import android.animation.Animator;

class AnimEndPanelListener implements Animator.AnimatorListener {
    final UnitMissionFragment fragment;

    AnimEndPanelListener(UnitMissionFragment unitMissionFragment) {
        this.fragment = unitMissionFragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Clears searchAnimating first so it ends true only when searchScrolledAway is false and the search
        // panel was shown.
        this.fragment.searchAnimating = false;
        if (!this.fragment.searchScrolledAway) {
            this.fragment.showSearch();
            this.fragment.searchAnimating = true;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
