/*
 * Per-frame listener that copies each integer value of a ValueAnimator into the height of
 * SellaDorDetailItemActivity's attachmentLayout.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ItemHeightAnimatorAlt implements ValueAnimator.AnimatorUpdateListener {
    SellaDorDetailItemActivity activity;

    ItemHeightAnimatorAlt(SellaDorDetailItemActivity signDetailItemActivity) {
        activity = signDetailItemActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachmentLayout.getLayoutParams();
        layoutParams.height = val;
        // Writing the params back with setLayoutParams makes the view lay out again; editing the
        // height field alone does not resize it.
        activity.attachmentLayout.setLayoutParams(layoutParams);
    }
}
