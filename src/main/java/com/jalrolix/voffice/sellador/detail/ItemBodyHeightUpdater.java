/*
 * Sets reviewLayout's height to each value a ValueAnimator produces, the same as ItemBodyAnimator.
 * For example, an ofInt(300, 0) animator shrinks the layout from 300 px to zero.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemBodyHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SellaDorDetailItemActivity activity;

    ItemBodyHeightUpdater(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        int height = (Integer) va.getAnimatedValue();
        ViewGroup.LayoutParams params = this.activity.reviewLayout.getLayoutParams();
        params.height = height;
        // Reassigning the params makes the view request a new layout pass with the new height.
        this.activity.reviewLayout.setLayoutParams(params);
    }
}
