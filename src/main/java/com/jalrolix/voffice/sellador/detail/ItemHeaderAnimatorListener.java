/*
 * Drives a height animation of the activity's attachListLayout: on each frame, the animator's
 * current value becomes the new height and the layout params are reapplied.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemHeaderAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final SellaDorDetailItemActivity activity;

    ItemHeaderAnimatorListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int-valued animator.
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachListLayout.getLayoutParams();
        layoutParams.height = animatedValue;
        activity.attachListLayout.setLayoutParams(layoutParams);
    }
}
