/*
 * Sets reviewSignList's layout height to each animated value, the same work as
 * ListHeightAnimatorListener. The value is unboxed from an Integer, so any other value type throws
 * ClassCastException.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class PanelHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final StatistisDocDetail_Activity activity;


    PanelHeightAnimatorListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.reviewSignList.getLayoutParams();
        layoutParams.height = value;
        activity.reviewSignList.setLayoutParams(layoutParams);
    }
}
