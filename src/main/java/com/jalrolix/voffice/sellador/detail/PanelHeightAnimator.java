/*
 * Per-frame listener that resizes SellaDorDetailItemActivity's actionBar, using each integer value
 * from a ValueAnimator as the new height.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class PanelHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    SellaDorDetailItemActivity activity;

    PanelHeightAnimator(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.actionBar.getLayoutParams();
        layoutParams.height = val;
        // setLayoutParams is called after the edit so the bar lays out again at the new height.
        activity.actionBar.setLayoutParams(layoutParams);
    }
}
