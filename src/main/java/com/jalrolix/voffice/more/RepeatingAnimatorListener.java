package com.jalrolix.voffice.more;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

// Repeating Animator
class RepeatingAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;
    final ChartFragment owner;
    RepeatingAnimatorListener(ChartFragment owner, AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    /**
     * Restarts the set until blinkState reaches 3, then hides the guide icon.
     */
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // blinkState must be at most 3 when the set starts, or the loop never stops.
        if (owner.blinkState == 3) {
            owner.guildIcon.setVisibility(View.GONE);
        } else {
            owner.blinkState++;
            animatorSet.start();
        }
    }
}
