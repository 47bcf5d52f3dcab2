/*
 * Animation callback that makes the sign tab's two static views visible at the very start of the
 * animation, so they show while it plays. End and repeat do nothing.
 */
package com.sellador.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the top bar and the search row visible as the slide-down starts.
 */
final class AnimationShowListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        SignTabFragment.signTopLayout.setVisibility(View.VISIBLE);
        SignTabFragment.signSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
