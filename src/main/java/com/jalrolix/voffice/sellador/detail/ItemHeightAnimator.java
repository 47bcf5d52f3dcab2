/*
 * Drives signerLayout's height in SellaDorDetailItemActivity from an integer ValueAnimator,
 * setting each frame's value as the new height so the layout expands or collapses smoothly.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final SellaDorDetailItemActivity activity;

    ItemHeightAnimator(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Integer requires an animator built with ofInt.
        int height = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.activity.signerLayout.getLayoutParams();
        layoutParams.height = height;
        this.activity.signerLayout.setLayoutParams(layoutParams);
    }
}
