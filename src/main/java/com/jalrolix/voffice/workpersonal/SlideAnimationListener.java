/*
 * When an animation ends, clears the fragment's isAnimating flag. If isTopHidden is set, it then
 * calls hideTopLayout and sets isAnimating back to true.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

// Handle layout animation
class SlideAnimationListener implements Animator.AnimatorListener {
    final RequestListFragment owner;

    SlideAnimationListener(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.isAnimating = false;

        if (owner.isTopHidden) {
            owner.hideTopLayout();
            // isAnimating ends true whenever hideTopLayout was called and false otherwise. The
            // start, cancel and repeat callbacks change nothing.
            owner.isAnimating = true;
        }
    }
}
