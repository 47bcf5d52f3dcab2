/*
 * Per-frame listener that sets the height of SellaDorDetailItemActivity's actionBar to the
 * animator's current integer value.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemPanelHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    SellaDorDetailItemActivity activity;

    ItemPanelHeightAnimator(SellaDorDetailItemActivity signDetailItemActivity) {
        activity = signDetailItemActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int animator; for example ofInt(120, 0) shrinks the bar from 120
        // pixels to zero.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.actionBar.getLayoutParams();
        layoutParams.height = val;
        activity.actionBar.setLayoutParams(layoutParams);
    }
}
