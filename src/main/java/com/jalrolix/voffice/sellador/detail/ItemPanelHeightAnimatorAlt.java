/*
 * Animator update listener that sets containerLayout's height each frame. It copies the animated
 * value into the layout params and sets them back so a relayout happens; the animator must emit
 * Integer values.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemPanelHeightAnimatorAlt implements ValueAnimator.AnimatorUpdateListener
{
    private final SellaDorDetailItemActivity activity;

    ItemPanelHeightAnimatorAlt(SellaDorDetailItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.containerLayout.getLayoutParams();
        layoutParams.height = height;
        activity.containerLayout.setLayoutParams(layoutParams);
    }
}
