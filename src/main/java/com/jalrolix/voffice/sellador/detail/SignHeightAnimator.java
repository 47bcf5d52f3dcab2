/*
 * Animates attachListLayout's height on the owning SellaDorDetailItemActivity. Each Integer frame
 * value is written as the height in pixels, and setLayoutParams requests the relayout.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SignHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final SellaDorDetailItemActivity activity;

    SignHeightAnimator(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.activity.attachListLayout.getLayoutParams();
        layoutParams.height = value;
        this.activity.attachListLayout.setLayoutParams(layoutParams);
    }
}
