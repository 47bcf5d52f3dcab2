/*
 * Per-frame listener that drives the height of SellaDorDetailItemActivity's attachmentLayout from
 * an int ValueAnimator, letting that panel expand or collapse smoothly.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemHeightAnimator2 implements ValueAnimator.AnimatorUpdateListener {
    SellaDorDetailItemActivity activity;

    ItemHeightAnimator2(SellaDorDetailItemActivity signDetailItemActivity) {
        activity = signDetailItemActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects Integer values; for example ofInt(0, 300) moves the height from 0 to 300 pixels.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachmentLayout.getLayoutParams();
        layoutParams.height = val;
        activity.attachmentLayout.setLayoutParams(layoutParams);
    }
}
