/*
 * Animates layoutSignReview's height: each frame's Integer value is written into the view's layout
 * params in pixels, and setLayoutParams triggers the relayout. Values must be Integer, as produced
 * by ValueAnimator.ofInt.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeaderAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectHeaderAnimator(DocumentRejectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.activity.layoutSignReview.getLayoutParams();
        layoutParams.height = value;
        this.activity.layoutSignReview.setLayoutParams(layoutParams);
    }
}
