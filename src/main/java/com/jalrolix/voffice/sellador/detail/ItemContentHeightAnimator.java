/*
 * Animator update listener that sets signerLayout's height on each frame. It writes the animated
 * value into the layout params and then reassigns them so the new height is laid out; the animator
 * must produce Integer values.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemContentHeightAnimator implements ValueAnimator.AnimatorUpdateListener
{
    private final SellaDorDetailItemActivity activity;

    ItemContentHeightAnimator(SellaDorDetailItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = activity.signerLayout.getLayoutParams();
        params.height = height;
        activity.signerLayout.setLayoutParams(params);
    }
}
