/*
 * Applies each integer a ValueAnimator produces as the height of SellaDorDetailItemActivity's
 * reviewLayout. An animator running from 0 to a measured height therefore expands the layout frame
 * by frame.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemBodyAnimator implements ValueAnimator.AnimatorUpdateListener {
    final SellaDorDetailItemActivity activity;

    ItemBodyAnimator(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must be built with ofInt, because the value is cast to Integer.
        int height = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.activity.reviewLayout.getLayoutParams();
        layoutParams.height = height;
        this.activity.reviewLayout.setLayoutParams(layoutParams);
    }
}
