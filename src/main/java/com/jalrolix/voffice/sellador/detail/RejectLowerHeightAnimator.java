/*
 * Update listener that sets the height of the activity's layoutSignReview to each animated
 * integer, letting a ValueAnimator expand or collapse it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectLowerHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectLowerHeightAnimator(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Integer values, as ofInt does; the cast fails on any other type.
        int height = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.layoutSignReview.getLayoutParams();
        layoutParams.height = height;
        // The params are passed back so the view lays out again at the new height.
        activity.layoutSignReview.setLayoutParams(layoutParams);
    }
}
