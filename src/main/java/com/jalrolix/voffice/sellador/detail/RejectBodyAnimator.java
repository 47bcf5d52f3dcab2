/*
 * Drives layoutSignUrgent's height from an animator. Each frame's value is written as the height
 * in pixels, and setLayoutParams requests a new layout; the animator must produce Integer values
 * or the cast fails.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectBodyAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectBodyAnimator(DocumentRejectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.activity.layoutSignUrgent.getLayoutParams();
        layoutParams.height = value;
        this.activity.layoutSignUrgent.setLayoutParams(layoutParams);
    }
}
