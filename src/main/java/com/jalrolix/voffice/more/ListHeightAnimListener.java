/*
 * Sets each integer the animator produces as the pixel height of the activity's
 * flashSignContainer, so the container resizes frame by frame.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ListHeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    ListHeightAnimListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an integer animator such as ValueAnimator.ofInt. A float animator
        // would throw ClassCastException here. Calling setLayoutParams again is what triggers the
        // relayout at the new height.
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.flashSignContainer.getLayoutParams();
        layoutParams.height = val;
        activity.flashSignContainer.setLayoutParams(layoutParams);
    }
}
