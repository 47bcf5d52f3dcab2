/*
 * When an animation ends, clears the fragment's isAnimating flag. If isTopHidden is false, it
 * calls showTopLayout and sets isAnimating back to true.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

class ToolbarAnimationListener implements Animator.AnimatorListener {
    final RequestListFragment owner;

    ToolbarAnimationListener(RequestListFragment owner) {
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

        // This is the opposite test to SlideAnimationListener, which acts only when isTopHidden is
        // true.
        if (!owner.isTopHidden) {
            owner.showTopLayout();
            owner.isAnimating = true;
        }
    }
}
