/*
 * Animation listener that acts only when an animation ends: it clears the panel's layoutChanged
 * flag, then, if no dialog is showing, shows the search bar and sets the flag again.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {
    final WorkPersonalFragment2 panel;

    AnimatorEndListener(WorkPersonalFragment2 panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        panel.layoutChanged = false;
        if (!panel.dialogShowing) {
            panel.showSearchBar();
            panel.layoutChanged = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
