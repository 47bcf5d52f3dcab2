/*
 * Applies the same per-frame height update as RejectBodyAnimator to layoutSignUrgent. Each Integer
 * frame value becomes the view's height in pixels, and setLayoutParams requests a new layout.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectFooterAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectFooterAnimator(DocumentRejectDetailActivity a) {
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
