/*
 * Drives a height animation of the activity's docInfoLayout: on each frame, the animator's current
 * value becomes the new height and the layout params are reapplied.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemBodyAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final SellaDorDetailItemActivity activity;

    ItemBodyAnimatorListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int-valued animator.
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.docInfoLayout.getLayoutParams();
        layoutParams.height = animatedValue;
        activity.docInfoLayout.setLayoutParams(layoutParams);

    }
}
