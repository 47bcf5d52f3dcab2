/*
 * Update listener that writes each animated integer into the height of the activity's layoutInfo,
 * so an integer ValueAnimator resizes that view.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectViewHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectViewHeightAnimator(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Values must be Integers, e.g. from ValueAnimator.ofInt; otherwise this cast throws.
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.layoutInfo.getLayoutParams();
        layoutParams.height = value;
        // Setting the params again makes the height change visible.
        activity.layoutInfo.setLayoutParams(layoutParams);
    }
}
