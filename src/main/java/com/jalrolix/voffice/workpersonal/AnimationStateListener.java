/*
 * Animator callback for WorkPersonalFragment: when an animation ends it clears animatedShow, and
 * if isHidden is set it hides the search panel and sets animatedShow back to true.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

class AnimationStateListener implements Animator.AnimatorListener {
    final WorkPersonalFragment owner;

    AnimationStateListener(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the end callback touches the flag, so a cancelled animation leaves animatedShow
        // unchanged.
        owner.animatedShow = false;
        if (owner.isHidden) {
            owner.hideSearchPanel();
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
